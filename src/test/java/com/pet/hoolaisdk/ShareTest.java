/*
 * Checks game.share against the share listener. While a listener is set, a share sends nothing to
 * Unity and shows no toast. A Base64 image is decoded into a Bitmap, visible in the "socket" log.
 * With the listener cleared, a toast asks for the share interface first.
 */
package com.pet.hoolaisdk;

import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.unity3d.player.UnityHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShareTest extends GameTest {

    @Test
    public void shareReachesTheChannelOrToastsWithoutAListener() {
        startGame();
        // Baselines, so the checks below look only at what this share adds.
        int sent = unity().size();
        int toasts = ShadowToast.shownToastCount();
        game.share("{\"ShareType\":0,\"Title\":\"Hunter\",\"Content\":\"c\",\"ShareUrl\":\"http://localhost/s\"}");
        UnityHost.settle();
        assertEquals(sent, unity().size());
        assertEquals(toasts, ShadowToast.shownToastCount());
        // an image comes as Base64 text (a 1x1 PNG here)
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Logger.isDebug = true;
        game.share("{\"ShareType\":0,\"Bmp\":\"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGP4z8DwHwAFAAH/iZk9HQAAAABJRU5ErkJggg==\"}");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("socket");
        // The latest "socket" log line holds the shared parameters.
        String shared = logs.get(logs.size() - 1).msg;
        assertTrue(shared, shared.contains("bmp=android.graphics.Bitmap@"));
        // With the static listener cleared, sharing shows a toast instead.
        FastSdk.hlShareListener = null;
        game.share("{\"ShareType\":0}");
        UnityHost.settle();
        assertEquals("请先实例化分享接口!", ShadowToast.getTextOfLatestToast());
    }
}
