/*
 * Static, empty bodies that match CorePayNotify's default CheckOk and GoodsList. Each takes the
 * receiver as an explicit first argument, and calling them has no effect.
 */
package com.dalverix.platform.library.model.notify;

import com.android.tools.r8.annotations.SynthesizedClassV2;

import java.util.List;

@SynthesizedClassV2(kind = 8, versionHash = "b9fe669522e76a1913eadf452da56796d42e756f2af239d12ad6b753581fecaa")
public final class CorePayNotify$_CC {

  public static void $default$CheckOk(CorePayNotify $this, List payTypes) {

  }

  public static void $default$GoodsList(CorePayNotify $this, List goodsList) {

  }

}
