/*
 * View flags identified by ordinal, so reordering the constants changes which int selects which
 * view. viewByFlag(7) yields TAPTAP_LOGIN, and anything unmatched yields NO_VIEW.
 */
package com.dalverix.platform.library.model;

public enum SdkViewFlag {
    NO_VIEW,
    QUICK_PHONE_LOGIN,
    ACCOUNT_LIST_LOGIN,
    PHONE_CODE_LOGIN,
    USERNAME_LOGIN,
    REAL_NAME_VIEW,
    CHILD_ACCOUNT_VIEW,
    TAPTAP_LOGIN;

    public static SdkViewFlag viewByFlag(int flag) {
        for (SdkViewFlag viewFlag : SdkViewFlag.values()) {
            if (viewFlag.ordinal() == flag) {
                return viewFlag;
            }
        }

        return NO_VIEW;
    }
}
