/*
 * The core's answer to a successful init: channel and game ids, channel name and UI type.
 */
package com.dalverix.platform.library.model;

/**
 * Immutable holder; the fields are set once in the constructor and only read afterwards through
 * the getters.
 */
public class InitInfo {

    private final int channelId;
    private final int gameId;
    private final String channel;
    private final int uiType;

    /**
     * Argument order is channelId, gameId, channel, uiType; channelId and gameId are both int, so
     * swapping them still compiles.
     */
    public InitInfo(int channelId, int gameId, String channel, int uiType) {
        this.channelId = channelId;
        this.gameId = gameId;
        this.channel = channel;
        this.uiType = uiType;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getGameId() {
        return gameId;
    }

    public String getChannel() {
        return channel;
    }

    public int getUiType() {
        return uiType;
    }

    @Override
    public String toString() {
        // Lists every field, for logging.
        return "InitInfo{channelId=" + channelId + ", gameId=" + gameId + ", channel='" + channel + "', uiType=" + uiType + "}";
    }
}
