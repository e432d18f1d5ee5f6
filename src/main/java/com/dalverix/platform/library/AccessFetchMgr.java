/*
 * Values read from the core: local config, localized texts and the user's child accounts.
 */
package com.dalverix.platform.library;

import com.dalverix.platform.library.model.ChildAccount;
import com.dalverix.platform.library.service.ProviderNative;

import java.util.List;

public class AccessFetchMgr {

    /**
     * Eager singleton; the constructor loads the native library before any ProviderNative call.
     */
    private static final AccessFetchMgr INSTANCE = new AccessFetchMgr();

    private AccessFetchMgr() {
        AccessConfigMgr.loadCore();
    }

    public static AccessFetchMgr fetchInstance() {
        return INSTANCE;
    }

    public String LocalConfigVal(String key) {
        // Each getter returns the ProviderNative value directly and synchronously, on the caller's
        // thread, rather than through a notify.
        return ProviderNative.localConfigVal(key);
    }

    public String LocalizationDes(String key) {
        return ProviderNative.requestLocalizationDes(key);
    }

    public List<ChildAccount> AccountChildren() {
        // The list object comes from native code as is.
        return ProviderNative.accountChildren();
    }
}
