/*
 * Reads the SDK version string by resource name via getIdentifier, looking it up in the resources
 * of the context's own package.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.content.Context;

/**
 * SDK 版本
 */
public class VersionUtils {
    /** 版本号来自资源 fastaccess_sdk_version */
    public static String getSdkVersion(Context context) {
        return context.getString(context.getResources().getIdentifier("fastaccess_sdk_version",
                "string", context.getPackageName()));
    }
}
