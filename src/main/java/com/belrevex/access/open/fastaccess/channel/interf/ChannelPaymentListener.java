/*
 * Callbacks reporting whether a channel payment succeeded or failed.
 */
package com.belrevex.access.open.fastaccess.channel.interf;

/**
 * 渠道支付回调
 */
public interface ChannelPaymentListener {
    void onPaySuccess();

    void onPayFailed(String fMsg);
}
