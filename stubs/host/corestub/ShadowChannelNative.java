// Stands in for the platform's native core library: ChannelNative (a channel's own login).
package corestub;

import com.dalverix.platform.library.service.ChannelNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;

import cn.uc.gamesdk.UCGameSdk;

@Implements(ChannelNative.class)
public class ShadowChannelNative {

    @Implementation
    protected static void startChannelAuth() {
        NativeCore.print("startChannelAuth");
    }

    @Implementation
    protected static void endChannelAuth(boolean success, String msg) {
        NativeCore.print("endChannelAuth", success, msg);
    }

    /** Validates the channel's login: UC tells which account the sid (the channel uid given) belongs to. */
    @Implementation
    protected static void channelLogin(String channelUid, String token, Map<String, String> extra) {
        NativeCore.post(() -> NativeCore.auth(UCGameSdk.defaultSdk().accountOf(channelUid), token));
    }
}
