/*
 * Static logging front with a single tag. Info, debug and the data variant print only while
 * isDebug is true, and errors always print.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.util.Log;

/**
 * SDK 日志, isDebug 关闭时只输出错误
 */
public class Logger {
    private static final String TAG = "FastAccess";
    public static boolean isDebug = false;

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    /** 数据上报等模块的日志, 使用各自的 tag */
    public static void data(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }
}
