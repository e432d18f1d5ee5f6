/*
 * Static native calls for data reports: a listener per ad type, and sending a report by int type.
 */
package com.dalverix.platform.library.service;

import com.dalverix.platform.library.model.notify.CoreDataNotify;

import java.util.Map;

public class DataNative {

    static {
        nativeInit();
    }

    private static native void nativeInit();

    public static native void register(int adType, CoreDataNotify notify);

    public static native void sendData(int type, Map<String, Object> data);

}
