/*
 * Static native hooks for runtime settings: the output level, and device, ad-device and app info
 * keyed by an int infoType. They also cover app status, account removal by jwt, game actions,
 * opening and closing views by int flag, finishing or cancelling a dialog, and configuring, using,
 * ignoring or cancelling a request proxy. Class initialization calls nativeInit before any of them
 * can run.
 */
package com.dalverix.platform.library.service;

public class DynamicNative {

    static {
        nativeInit();
    }

    private static native void nativeInit();

    public static native void setOutputLevel(int outputLevel);

    public static native void SetDeviceInfo(int infoType, String info);

    public static native void SetAdDeviceInfo(int infoType, String info);

    public static native void SetAppInfo(int infoType, String info);

    public static native void appStatus(int status);

    public static native void removeAccount(long jwt);

    public static native void gameInvoke(int action);

    public static native void openView(int viewFlag);

    public static native void closeView(int viewFlag);

    public static native void finishDialog();

    public static native void cancelDialog();

    public static native void configProxy(String proxy, String domain,String proxyName);

    public static native void proxyRequest(String reqUrl, String reqName);

    public static native void cancelProxy();

    public static native void ignoreProxyRequest(String reqUrl, String reqName);

}
