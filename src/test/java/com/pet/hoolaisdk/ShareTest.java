package com.pet.hoolaisdk;

import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.unity3d.player.UnityHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class ShareTest extends GameTest {

    @Test
    public void shareReachesTheChannelOrToastsWithoutAListener() {
        startGame();
        int sent = unity().size();
        int toasts = ShadowToast.shownToastCount();
        game.share("{\"ShareType\":0,\"Title\":\"Hunter\",\"Content\":\"c\",\"ShareUrl\":\"http://localhost/s\"}");
        UnityHost.settle();
        assertEquals(sent, unity().size());
        assertEquals(toasts, ShadowToast.shownToastCount());
        FastSdk.hlShareListener = null;
        game.share("{\"ShareType\":0}");
        UnityHost.settle();
        assertEquals("请先实例化分享接口!", ShadowToast.getTextOfLatestToast());
    }
}
