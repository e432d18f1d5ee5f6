/*
 * Callbacks a channel uses for init results, exit handling and an update carrying a file path.
 */
package com.belrevex.access.open.fastaccess.channel.interf;

/**
 * 渠道系统回调
 */
public interface ChannelSystemListener {
    void onInitSuccess();

    void onInitFailed(String initMsg);

    void onCustomExit();

    void onExitSuccess(String exitMsg);

    void onUpdate(String filePath);
}
