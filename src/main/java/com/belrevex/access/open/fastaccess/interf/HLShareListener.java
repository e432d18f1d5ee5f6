/*
 * Callbacks to the game reporting whether a share succeeded or failed.
 */
package com.belrevex.access.open.fastaccess.interf;

/**
 * 分享回调
 */
public interface HLShareListener {
    void onShareSuccess();

    void onShareFailed(String error);
}
