/*
 * Checks the login path from game.doLogin to the Unity messages. It compares the OnLoginSuccess
 * JSON with the NativeCore session and the UCGameSdk sid, both read by reflection. It also covers
 * the window that drops a repeated login, channel failures and core rejections, an account switch
 * and a logout. Unity messages accumulate within a test, so the helpers read either the latest
 * message or a count by prefix.
 */
package com.pet.hoolaisdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalverix.platform.library.model.UserInfo;
import com.unity3d.player.UnityHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;
import corestub.NativeCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

public class LoginTest extends GameTest {

    /**
     * Parses the JSON after the "OnLoginSuccess;" prefix of the latest such message.
     */
    private static JSONObject loggedIn() {
        return JSON.parseObject(lastUnity("OnLoginSuccess;").substring("OnLoginSuccess;".length()));
    }

    /**
     * Counts every Unity message with this prefix, so repeated deliveries show up where lastUnity
     * would hide them.
     */
    private static long count(String prefix) {
        return unity().stream().filter(m -> m.startsWith(prefix)).count();
    }

    /**
     * Settling lets the asynchronous login callbacks reach Unity before the assertions run.
     */
    private void login() {
        game.doLogin("");
        UnityHost.settle();
    }

    @Test
    public void loginDeliversTheCoreUserAndASecondLoginInTheWindowIsDropped() throws Exception {
        startGame();
        // This login is not settled, so login() below follows it at once; the count of 1 further
        // down shows the second one was dropped.
        game.doLogin("");
        login();
        UserInfo session = (UserInfo) field(NativeCore.class, "session");
        JSONObject user = loggedIn();
        assertEquals(session.getUid(), user.getLongValue("uid"));
        assertEquals(session.getAccessToken(), user.getString("accessToken"));
        assertEquals("uc", user.getString("channel"));
        // channelUid is the account UCGameSdk maps to its current sid.
        assertEquals(UCGameSdk.defaultSdk().accountOf((String) field(UCGameSdk.defaultSdk(), "sid")),
                user.getString("channelUid"));
        assertEquals(1035, user.getIntValue("productId"));
        assertEquals(1, count("OnLoginSuccess;"));
        // Moving the clock on by 1 s opens the window again, so the next login is delivered.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        login();
        assertEquals(2, count("OnLoginSuccess;"));
    }

    @Test
    public void channelFailureAndCoreRejectionReachUnity() {
        startGame();
        // Event 5 carries the channel's failure text, which reaches Unity unchanged after the
        // "OnLoginFailed;" prefix.
        UCGameSdk.defaultSdk().post(5, "用户取消登录");
        UnityHost.settle();
        assertEquals("OnLoginFailed;用户取消登录", lastUnity("OnLoginFailed"));
        // a sid UC never issued: the core rejects the credential
        UCGameSdk.defaultSdk().post(4, "sid-unknown");
        UnityHost.settle();
        // A core rejection is shown as a toast and also sent to Unity with the same text.
        assertEquals("授权信息不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("OnLoginFailed;授权信息不正确", lastUnity("OnLoginFailed"));
        // A failed login confirms no account switch back to UCGameSdk.
        assertNull(UCGameSdk.defaultSdk().switchAccountResult);
    }

    @Test
    public void switchedAccountIsDeliveredOnTheNextLogin() {
        startGame();
        login();
        long first = loggedIn().getLongValue("uid");
        // signIn issues a new sid for player-2, and event 23 delivers it as an account switch:
        // Unity gets OnLoginOut and the switch is confirmed with that sid and account.
        String sid = UCGameSdk.defaultSdk().signIn("player-2");
        UCGameSdk.defaultSdk().post(23, sid);
        UnityHost.settle();
        assertEquals("OnLoginOut;", lastUnity("OnLoginOut"));
        SDKParams confirmed = UCGameSdk.defaultSdk().switchAccountResult;
        assertEquals(true, confirmed.get("success"));
        assertEquals(sid, confirmed.get("sid"));
        assertEquals("player-2", confirmed.get("account_id"));
        // Counted now because earlier logins in this test have already added messages.
        long before = count("OnLoginSuccess;");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        login();
        assertEquals(before + 1, count("OnLoginSuccess;"));
        assertEquals("player-2", loggedIn().getString("channelUid"));
        // The switched account maps to a different core uid than the first one.
        assertNotEquals(first, loggedIn().getLongValue("uid"));
    }

    @Test
    public void logoutClosesBothSessionsAndLoggingInAgainIsTheSameAccount() throws Exception {
        startGame();
        login();
        long uid = loggedIn().getLongValue("uid");
        // Logout clears both the UCGameSdk sid and the core session, checked below.
        game.doLogout("");
        UnityHost.settle();
        assertEquals("OnLoginOut;", lastUnity("OnLoginOut"));
        assertNull(field(UCGameSdk.defaultSdk(), "sid"));
        assertNull(field(NativeCore.class, "session"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        login();
        assertEquals(2, count("OnLoginSuccess;"));
        // Logging the same account in again yields the same uid.
        assertEquals(uid, loggedIn().getLongValue("uid"));
    }
}
