/*
 * The logged-in user: platform uid, channel uid, access token, channel and server area.
 */
package com.dalverix.platform.library.model;

/**
 * Immutable record of a login result; all five fields are set once in the constructor.
 */
public class UserInfo {

    /**
     * Platform uid as a long, separate from the channel's own uid, which is a String.
     */
    private final long uid;
    private final String channelUid;
    private final String accessToken;
    private final String channel;
    private final String serverArea;

    /**
     * After uid come four Strings, so swapping channelUid, accessToken, channel or serverArea
     * still compiles; keep this order.
     */
    public UserInfo(long uid, String channelUid, String accessToken, String channel, String serverArea) {
        this.uid = uid;
        this.channelUid = channelUid;
        this.accessToken = accessToken;
        this.channel = channel;
        this.serverArea = serverArea;
    }

    public long getUid() {
        return uid;
    }

    public String getChannelUid() {
        return channelUid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getChannel() {
        return channel;
    }

    public String getServerArea() {
        return serverArea;
    }

    @Override
    public String toString() {
        return "UserInfo{uid=" + uid + ", channelUid='" + channelUid + "', accessToken='" + accessToken
                + "', channel='" + channel + "', serverArea='" + serverArea + "'}";
    }
}
