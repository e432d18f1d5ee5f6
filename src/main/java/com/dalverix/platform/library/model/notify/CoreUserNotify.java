/*
 * Login, login-failure and logout callbacks; RefreshUser has an empty default, so implementers may
 * skip account updates.
 */
package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.UserInfo;

public interface CoreUserNotify {

   //登录成功
   void LoginSuccess(UserInfo userInfo);

   //登录失败
   void LoginFailed();

   default void RefreshUser(UserInfo userInfo) {
      //账号更新,设备id更新和账号等信息更新
   }

   //账号退出
   void Logout();
}
