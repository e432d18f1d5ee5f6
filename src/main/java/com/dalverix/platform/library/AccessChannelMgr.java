/*
 * Tells the core about a channel's own login and validates its result.
 */
package com.dalverix.platform.library;

import com.dalverix.platform.library.service.ChannelNative;

import java.util.Map;

public class AccessChannelMgr {

    /**
     * Created eagerly when the class initializes, so loadCore runs before any ChannelNative call
     * goes through this instance.
     */
    private static final AccessChannelMgr INSTANCE = new AccessChannelMgr();

    private AccessChannelMgr() {
        AccessConfigMgr.loadCore();
    }

    public static AccessChannelMgr cfgInstance() {
        return INSTANCE;
    }

    /**
     * Each method forwards its arguments unchanged to the matching ChannelNative static call;
     * nothing is checked or stored on the Java side.
     */
    public void StartChannelAuth() {
        ChannelNative.startChannelAuth();
    }

    public void EndChannelAuth(boolean success, String msg) {
        ChannelNative.endChannelAuth(success, msg);
    }

    /**
     * Short form of the overload below; it passes null as the extra map.
     */
    public void ChannelLogin(String channelUid, String token) {
        ChannelNative.channelLogin(channelUid, token, null);
    }

    public void ChannelLogin(String channelUid, String token, Map<String, String> extra) {
        ChannelNative.channelLogin(channelUid, token, extra);
    }
}
