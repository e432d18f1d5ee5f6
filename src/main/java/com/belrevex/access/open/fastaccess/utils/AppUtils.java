/*
 * Static holder for the application context. init sets it, and getContext returns null until init
 * has run.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.content.Context;

/**
 * 持有 Application Context
 */
public class AppUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
