/*
 * Account callbacks to the game. Login success and user refresh both carry a LoginResult, failure
 * carries a message, and logout carries any values.
 */
package com.belrevex.access.open.fastaccess.interf;

import com.belrevex.access.open.fastaccess.channel.result.LoginResult;

/**
 * 账号回调
 */
public interface HLAccountListener {
    void onLoginSuccess(LoginResult loginResult);

    void onRefreshUser(LoginResult loginResult);

    void onLoginFailed(String error);

    void onLogout(Object... objects);
}
