/*
 * Callbacks for the outcome of a channel's privacy agreement step.
 */
package com.belrevex.access.open.fastaccess.channel.interf;

import java.util.Map;

/**
 * 渠道隐私协议回调
 */
public interface ChannelAgreementListener {
    void isAgree();

    /** 渠道无隐私协议, 使用自有协议 */
    void noPolicy(Map<String, String> map);
}
