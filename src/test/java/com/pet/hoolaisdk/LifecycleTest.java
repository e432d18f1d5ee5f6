/*
 * Drives MainHunterActivity through its lifecycle with Robolectric's ActivityController and checks
 * the appStatus calls the core records, the pay refresh done on resume, and the font scale the
 * activity sees. A home press is simulated with the system's close-dialogs broadcast, and the pay
 * check swaps in CountingPayment as the PaymentNative shadow. Its static counter and the static
 * ChannelInterfaceProxyUnion.isRefresh flag are shared state, so the test sets both before acting.
 */
package com.pet.hoolaisdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.belrevex.access.open.fastaccess.channel.ChannelInterfaceProxyUnion;
import com.dalverix.platform.library.service.PaymentNative;
import com.unity3d.player.UnityHost;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import corestub.ShadowPaymentNative;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

public class LifecycleTest extends CoreTest {

    /**
     * Shadow that replaces PaymentNative.finishChannelOrder with a call counter, so the test can
     * see how many times resume finishes a channel order.
     */
    @Implements(PaymentNative.class)
    public static class CountingPayment extends ShadowPaymentNative {
        static int finished;

        @Implementation
        protected static void finishChannelOrder() {
            finished++;
        }
    }

    /**
     * Sends the broadcast the system sends on a home press, with reason "homekey", through the
     * application context.
     */
    private void home() {
        game.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
    }

    @Test
    public void homeKeyAfterStopIsBackgroundReturnIsActiveDestroyIsTerminate() {
        ActivityController<MainHunterActivity> controller = launch(null);
        // the splash covered the game
        controller.pause().stop().restart().resume();
        // A home press while the activity stays resumed records no appStatus; only a stop that
        // follows a press counts as going to the background.
        home();
        UnityHost.settle();
        assertEquals(asList(), core("appStatus"));
        home();
        // Press, then pause and stop: this is the case reported as appStatus 1.
        controller.pause().stop();
        UnityHost.settle();
        assertEquals(asList("appStatus 1"), core("appStatus"));
        // Coming back to the foreground appends appStatus 0.
        controller.restart().resume();
        assertEquals(asList("appStatus 1", "appStatus 0"), core("appStatus"));
        // a second press inside 1 s of the first is dropped
        home();
        controller.pause();
        UnityHost.settle();
        // The dropped press means this stop adds no second appStatus 1; only destroy appends
        // appStatus 2.
        controller.stop().destroy();
        assertEquals(asList("appStatus 1", "appStatus 0", "appStatus 2"), core("appStatus"));
    }

    @Test
    @Config(shadows = CountingPayment.class)
    public void resumeAfterPayFinishesTheChannelOrderOnceAndFontScaleIsReset() {
        ActivityController<MainHunterActivity> controller = launch(null);
        // The counter is static, so it is zeroed here before counting.
        CountingPayment.finished = 0;
        // With the refresh flag set, two pause/resume cycles still finish the order once, so the
        // first resume must consume the flag.
        ChannelInterfaceProxyUnion.isRefresh = true;
        controller.pause().resume();
        UnityHost.settle();
        controller.pause().resume();
        UnityHost.settle();
        assertEquals(1, CountingPayment.finished);

        // Raising the base context's fontScale to 1.3 leaves the activity's own resources at 1.0.
        Resources base = game.getBaseContext().getResources();
        Configuration scaled = new Configuration(base.getConfiguration());
        scaled.fontScale = 1.3f;
        base.updateConfiguration(scaled, base.getDisplayMetrics());
        assertEquals(1.3f, base.getConfiguration().fontScale, 0);
        assertEquals(1.0f, game.getResources().getConfiguration().fontScale, 0);
    }
}
