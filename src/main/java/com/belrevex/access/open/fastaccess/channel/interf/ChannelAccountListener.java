/*
 * Callbacks a channel uses to report login success with uid and token, login failure and logout.
 */
package com.belrevex.access.open.fastaccess.channel.interf;

import java.util.Map;

/**
 * 渠道账号回调
 */
public interface ChannelAccountListener {
    /** map 为 null 时不带扩展参数校验 */
    void onLoginSuccess(String channelUid, String token, Map<String, String> map);

    void onLoginFailed(String fMsg);

    void onLogout(Object... logoutValues);
}
