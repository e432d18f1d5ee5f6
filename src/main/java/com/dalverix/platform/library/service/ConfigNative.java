/*
 * Static native calls that configure the core: its paths and init, notify registration, context and
 * debug socket.
 */
package com.dalverix.platform.library.service;

import android.content.Context;

public class ConfigNative {

    static {
        nativeInit();
    }

    private static native void nativeInit();

    public static native void setCfg(String sandboxPath, String resPath, boolean init);

    public static native void register(Object notify);

    public static native void setContext(Context context);

    public static native void startSocket(String host, int port, String flag);

}
