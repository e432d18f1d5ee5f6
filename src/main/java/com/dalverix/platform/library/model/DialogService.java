/*
 * Dialog identifiers keyed by declaration order: dialogServiceBy(7) gives HOT_FIX, and any int
 * outside 0–7 falls back to NO_USE.
 */
package com.dalverix.platform.library.model;

public enum DialogService {
  NO_USE,
  POLICY_AUTH,
  COMMON_TIP,
  UPDATE_APP,
  CHILD_ACCOUNT,
  UPGRADE_ACCOUNT,
  REAL_AUTH_NAME,
  HOT_FIX;

  public static DialogService dialogServiceBy(int id) {
    for (DialogService dialog : DialogService.values()) {
      if (dialog.ordinal() == id) {
        return dialog;
      }
    }
    return NO_USE;
  }
}
