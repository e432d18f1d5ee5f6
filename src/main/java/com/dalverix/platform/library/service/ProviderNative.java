/*
 * Static native getters that return values rather than act: the current account type as an int,
 * strings looked up by key, and lists of pay types, accounts, auth types and child accounts. The
 * string lookups are developVal, localConfigVal, payExtendInfo, serverDynamicVal and
 * requestLocalizationDes. As in the other native classes, the static block calls nativeInit at
 * class initialization.
 */
package com.dalverix.platform.library.service;

import com.dalverix.platform.library.model.Account;
import com.dalverix.platform.library.model.ChildAccount;
import com.dalverix.platform.library.model.PayType;

import java.util.List;

public class ProviderNative {

    static {
        nativeInit();
    }

    private static native void nativeInit();

    public static native int currentAccountType();

    public static native String developVal(String key);

    public static native String localConfigVal(String key);

    public static native List<PayType> payType();

    public static native String payExtendInfo(String key);

    public static native List<Account> authVector();

    public static native List<String> authType();

    public static native List<ChildAccount> accountChildren();

    public static native String serverDynamicVal(String key);

    public static native String requestLocalizationDes(String key);

}
