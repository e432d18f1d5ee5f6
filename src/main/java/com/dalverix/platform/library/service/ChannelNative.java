/*
 * Static native calls around a channel's own login: start and end of channel auth, and login by
 * channel uid and token.
 */
package com.dalverix.platform.library.service;

import java.util.Map;

public class ChannelNative {

    static {
        nativeInit();
    }

    private static native void nativeInit();

    public static native void startChannelAuth();

    public static native void endChannelAuth(boolean success, String msg);

    public static native void channelLogin(String channelUid, String token, Map<String, String> extra);

}
