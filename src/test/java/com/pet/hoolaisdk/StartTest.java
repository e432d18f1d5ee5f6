/*
 * Checks how init reaches Unity: the payload names the configured channel, channel id and game id.
 * Messages are held until doBindUObj binds a Unity object and are replayed to it only once.
 * WaitSplah sends DoSplash with the same payload. Init also succeeds when the configuration has to
 * go to internal storage.
 */
package com.pet.hoolaisdk;

import com.belrevex.access.open.fastaccess.channel.AbstractApplicationImpl;
import com.unity3d.player.UnityHost;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends GameTest {

    @Test
    public void initReachesUnityWithTheConfiguredChannel() {
        startGame();
        assertEquals("OnInitSuccess;{\"channel\":\"uc\",\"channelId\":21,\"gameId\":1035}", lastUnity("OnInit"));
        assertEquals("uc", game.GetSDKChannel());
        assertEquals(1035, game.GetSDKProductId());
    }

    @Test
    public void bindReplaysTheBufferedInitAndWaitSplashGetsDoSplash() {
        // Launched without startGame, so nothing is bound yet; after the press, Unity must still
        // have received nothing.
        game = UnityHost.launch(Robolectric.buildActivity(MainHunterActivity.class)).get();
        UnityHost.press("同意");
        UnityHost.settle();
        assertTrue(unity().isEmpty());
        game.doBindUObj("Game");
        // WaitSplah sends DoSplash with the init payload to the object it names.
        game.WaitSplah("Splash");
        assertEquals(1, unity().size());
        assertTrue(unity().get(0).startsWith("OnInitSuccess;"));
        assertTrue(UnityPlayer.messages.contains("Splash DoSplash {\"channel\":\"uc\",\"channelId\":21,\"gameId\":1035}"));
        // Binding again does not replay the held init a second time.
        game.doBindUObj("Game");
        assertEquals(1, unity().size());
    }

    @Test
    public void withoutSharedStorageTheConfigGoesToInternalStorage() throws Exception {
        // With shared storage unavailable and the singleton rebuilt, the configuration goes to
        // internal storage and init still succeeds.
        ShadowEnvironment.setExternalStorageState("unknown");
        setField(AbstractApplicationImpl.class, "mInstance", null);
        AbstractApplicationImpl.getInstance(RuntimeEnvironment.getApplication());
        startGame();
        assertTrue(lastUnity("OnInit").startsWith("OnInitSuccess;"));
    }
}
