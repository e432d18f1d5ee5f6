/*
 * Login and logout through the core; results arrive on the registered CoreUserNotify.
 */
package com.dalverix.platform.library;

import com.dalverix.platform.library.service.AuthorizationNative;

public class AccessUserMgr {

    /**
     * Eager singleton; the constructor loads the native library before any AuthorizationNative
     * call.
     */
    private static final AccessUserMgr INSTANCE = new AccessUserMgr();

    private AccessUserMgr() {
        AccessConfigMgr.loadCore();
    }

    public static AccessUserMgr userInstance() {
        return INSTANCE;
    }

    public void UsernamePwdAuth(String username, String pwd) {
        // Credentials are forwarded as given; nothing is validated in Java.
        AuthorizationNative.usernamePwdAuth(username, pwd);
    }

    public void TokenAuth(long jwt) {
        // The token travels as a long, not a string.
        AuthorizationNative.tokenAuth(jwt);
    }

    public void Logout() {
        AuthorizationNative.logout();
    }
}
