/*
 * Mutable holder for the init outcome. The numeric channel and game ids default to 0, and the
 * channel name stays null until it is set.
 */
package com.belrevex.access.open.fastaccess.channel.result;

/**
 * 初始化结果, 以 JSON 发给游戏
 */
public class InitResult {
    private int channelId;
    private int gameId;
    private String channel;

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
