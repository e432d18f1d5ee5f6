/*
 * Mutable holder for a login outcome. It pairs the numeric uid with the channel's own uid string,
 * the access token, the channel name, the nickname and the server area, and all of them start
 * unset.
 */
package com.belrevex.access.open.fastaccess.channel.result;

/**
 * 登录结果, 以 JSON 发给游戏
 */
public class LoginResult {
    /**
     * uid is a long that defaults to 0, while channelUid is free text from the channel. Nothing
     * here converts one into the other, so both must be set separately.
     */
    private long uid;
    private String channelUid;
    private String accessToken;
    private String channel;
    private String nickName;
    private String serverArea;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getChannelUid() {
        return channelUid;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getServerArea() {
        return serverArea;
    }

    public void setServerArea(String serverArea) {
        this.serverArea = serverArea;
    }
}
