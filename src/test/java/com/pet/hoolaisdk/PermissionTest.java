/*
 * Checks game.checkPermission and the permission result path against Robolectric's grant state. A
 * granted permission is answered true without a request. A missing one is answered false and
 * requested with the request code Math.abs(permission.hashCode()). A denial carrying that code
 * shows a tip only when the request set ShowRefuseDialog, and the tip's button opens the app's
 * details settings. FastSdk.hasPermission is also called directly with matching and non-matching
 * codes and results.
 */
package com.pet.hoolaisdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.provider.Settings;

import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.unity3d.player.UnityHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PermissionTest extends CoreTest {
    private static final String CAMERA = "android.permission.CAMERA";
    private static final String PHONE = "android.permission.READ_PHONE_STATE";

    @Test
    public void checkPermissionAnswersUnityAndARefusalShowsTheTip() {
        // Granted before launch, so the check below answers true and requests nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        launch(null);
        game.checkPermission("{\"Permission\":\"" + CAMERA + "\"}");
        assertEquals("OnCheckPermission;true", lastUnity("OnCheckPermission"));
        assertNull(shadowOf(game).getLastRequestedPermission());

        // PHONE is not granted: Unity gets false and a request is made with code
        // Math.abs(PHONE.hashCode()), so the code is never negative.
        game.checkPermission("{\"Permission\":\"" + PHONE + "\",\"ShowRefuseDialog\":true}");
        assertEquals("OnCheckPermission;false", lastUnity("OnCheckPermission"));
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        int code = Math.abs(PHONE.hashCode());
        assertEquals(code, request.requestCode);
        assertArrayEquals(new String[]{PHONE}, request.requestedPermissions);

        // The dialog showing since launch; as long as it stays the showing one, no tip has
        // appeared.
        Dialog policy = UnityHost.dialog();
        // A result with a different request code is ignored, so the same dialog is still the one
        // showing.
        game.onRequestPermissionsResult(code + 1, new String[]{PHONE}, new int[]{PERMISSION_DENIED});
        UnityHost.settle();
        assertSame(policy, UnityHost.dialog());
        // Requested again with ShowRefuseDialog, then denied with the matching code, so the tip
        // appears.
        game.checkPermission("{\"Permission\":\"" + PHONE + "\",\"ShowRefuseDialog\":true}");
        game.onRequestPermissionsResult(code, new String[]{PHONE}, new int[]{PERMISSION_DENIED});
        UnityHost.settle();
        AlertDialog tip = (AlertDialog) UnityHost.dialog();
        assertEquals("权限提示", shadowOf(tip).getTitle().toString());
        assertTrue(shadowOf(tip).getMessage().toString().startsWith(PHONE + " 权限已被拒绝"));
        // Pressing the tip's settings button starts the application details settings screen.
        assertTrue(UnityHost.press("去设置"));
        UnityHost.settle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
    }

    @Test
    public void aRefusalWithoutShowRefuseDialogShowsNoTip() {
        launch(null);
        // Without ShowRefuseDialog, a denial with the matching code leaves the earlier dialog
        // showing, so no tip appears.
        Dialog policy = UnityHost.dialog();
        game.checkPermission("{\"Permission\":\"" + PHONE + "\"}");
        game.onRequestPermissionsResult(Math.abs(PHONE.hashCode()), new String[]{PHONE}, new int[]{PERMISSION_DENIED});
        UnityHost.settle();
        assertSame(policy, UnityHost.dialog());
    }

    @Test
    public void hasPermissionNeedsTheHashRequestCodeAndAGrant() {
        int code = Math.abs(PHONE.hashCode());
        String[] both = {PHONE, CAMERA};
        int[] second = {PERMISSION_DENIED, PERMISSION_GRANTED};
        assertTrue(FastSdk.hasPermission(code, PHONE, new int[]{PERMISSION_GRANTED}));
        // The raw hashCode must fail here while its absolute value passes, so PHONE's hashCode is
        // negative.
        assertFalse(FastSdk.hasPermission(PHONE.hashCode(), PHONE, new int[]{PERMISSION_GRANTED}));
        assertFalse(FastSdk.hasPermission(code, PHONE, new int[]{PERMISSION_DENIED}));
        // The index selects which grant result is read: index 1 (granted) passes and index 0
        // (denied) fails with PHONE's code, while CAMERA's code fails even with the granted index.
        assertTrue(FastSdk.hasPermission(code, 1, both, second));
        assertFalse(FastSdk.hasPermission(code, 0, both, second));
        assertFalse(FastSdk.hasPermission(Math.abs(CAMERA.hashCode()), 1, both, second));
    }
}
