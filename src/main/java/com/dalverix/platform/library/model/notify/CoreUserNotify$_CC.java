/*
 * Holds a static, empty counterpart of CoreUserNotify's default RefreshUser, which receives the
 * notify instance explicitly as its first parameter.
 */
package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.UserInfo;
import com.android.tools.r8.annotations.SynthesizedClassV2;

@SynthesizedClassV2(kind = 8, versionHash = "b9fe669522e76a1913eadf452da56796d42e756f2af239d12ad6b753581fecaa")
public final class CoreUserNotify$_CC {

  public static void $default$RefreshUser(CoreUserNotify $this, UserInfo userInfo) {

  }

}
