/*
 * Declares static native methods for login by channel token, username and password, phone code,
 * quick phone or a long jwt, plus account switching, logout, real-name verification and
 * verify-code sending. The static block calls nativeInit when the class is initialized, so it runs
 * before any of these. Only sendVerifyCode returns a value.
 */
package com.dalverix.platform.library.service;

import com.dalverix.platform.library.model.ReturnCode;

public class AuthorizationNative {

  static {
    nativeInit();
  }

  private static native void nativeInit();


  public static native void channelAuth(int authType, String openId, String accessToken);

  public static native void usernamePwdAuth(String username, String pwd);

  public static native void phoneAuth(String phone, String code);

  public static native void quickPhone(String phone);

  public static native void tokenAuth(long jwt);

  public static native void RefreshAccount(long jwt);


  public static native void switchAccount(long jwt);

  public static native void mainAccount();

  public static native void logout();

  public static native void verified(String realName, String cardNo);

  public static native ReturnCode sendVerifyCode(String phone, int codeType);

  public static native void updatePassport(String phone);

}
