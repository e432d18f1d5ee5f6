// Stands in for the platform's native core library: AuthorizationNative (login by user and
// password or by token, logout).
package corestub;

import com.dalverix.platform.library.model.SdkViewFlag;
import com.dalverix.platform.library.service.AuthorizationNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AuthorizationNative.class)
public class ShadowAuthorizationNative {

    @Implementation
    protected static void usernamePwdAuth(String username, String pwd) {
        NativeCore.post(() -> NativeCore.auth(username, pwd));
    }

    /** Logs the open session in again; without one, asks for the login view. */
    @Implementation
    protected static void tokenAuth(long jwt) {
        NativeCore.post(() -> {
            NativeCore.loading();
            if (NativeCore.session == null) {
                NativeCore.ui.ShowSDKView(SdkViewFlag.USERNAME_LOGIN);
            } else {
                NativeCore.login(NativeCore.session.getChannelUid());
            }
        });
    }

    /** Closes the open session and notifies Logout; without a session nothing happens. */
    @Implementation
    protected static void logout() {
        NativeCore.post(() -> {
            if (NativeCore.session != null) {
                NativeCore.session = null;
                NativeCore.user.Logout();
            }
        });
    }
}
