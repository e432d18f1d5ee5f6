package com.pet.hoolaisdk;

import com.unity3d.player.UnityHost;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;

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
        game = UnityHost.launch(Robolectric.buildActivity(MainHunterActivity.class)).get();
        UnityHost.press("同意");
        UnityHost.settle();
        assertTrue(unity().isEmpty());
        game.doBindUObj("Game");
        game.WaitSplah("Splash");
        assertEquals(1, unity().size());
        assertTrue(unity().get(0).startsWith("OnInitSuccess;"));
        assertTrue(UnityPlayer.messages.contains("Splash DoSplash {\"channel\":\"uc\",\"channelId\":21,\"gameId\":1035}"));
        game.doBindUObj("Game");
        assertEquals(1, unity().size());
    }
}
