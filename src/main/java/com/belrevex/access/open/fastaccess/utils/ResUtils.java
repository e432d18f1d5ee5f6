/*
 * Looks up string resources by name at run time through getIdentifier, using the application
 * context that init stores, so init must run before getString.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.content.Context;

/**
 * 按名称查找应用资源 (模块的 R 类不含资源 id)
 */
public class ResUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static String getString(String name) {
        return sContext.getString(sContext.getResources().getIdentifier(name, "string",
                sContext.getPackageName()));
    }
}
