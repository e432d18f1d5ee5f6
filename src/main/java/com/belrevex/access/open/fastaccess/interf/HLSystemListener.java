/*
 * Callbacks to the game for init, which carries an InitResult on success, for exit handling and
 * for an available update version.
 */
package com.belrevex.access.open.fastaccess.interf;

import com.belrevex.access.open.fastaccess.channel.result.InitResult;

/**
 * 系统回调: 初始化, 退出, 更新
 */
public interface HLSystemListener {
    void onInitSuccess(InitResult result);

    void onInitFailed(String msg);

    /** 游戏自行处理退出 */
    void onCustomExit();

    void onExitSuccess(String msg);

    void onUpdate(String newVersion);
}
