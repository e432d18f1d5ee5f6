package com.pet.hoolaisdk;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.belrevex.access.open.fastaccess.webview.HLBrowserActivity;
import com.dalverix.platform.library.model.ChildAccount;
import com.dalverix.platform.library.model.Dialog;
import com.dalverix.platform.library.model.DialogService;
import com.dalverix.platform.library.model.DialogType;
import com.dalverix.platform.library.model.notify.CoreUINotify;
import com.dalverix.platform.library.service.ProviderNative;
import com.unity3d.player.UnityHost;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import corestub.NativeCore;
import corestub.ShadowProviderNative;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CoreUiTest extends CoreTest {

    private CoreUINotify ui;

    /**
     * Makes accountChildren return null for the test that uses this shadow.
     */
    @Implements(ProviderNative.class)
    public static class NoChildList extends ShadowProviderNative {
        @Implementation
        protected static List<ChildAccount> accountChildren() {
            return null;
        }
    }

    /**
     * Pops a dialog whose data is a single "message" entry, then settles so it is on screen before
     * the asserts.
     */
    private void pop(DialogType type, DialogService service, String message) {
        ui.PopDialog(new Dialog(type, service, Collections.singletonMap("message", message)));
        UnityHost.settle();
    }

    @Test
    public void coreUiRequestsShowToastsLoadingAndDialogsAndAnswerTheCore() throws Exception {
        launch(null);
        TextView policy = UnityHost.dialog().findViewById(android.R.id.message);
        Spanned text = (Spanned) policy.getText();
        List<String> links = new ArrayList<>();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // Each link click starts the browser activity; the link text and its url extra are
            // kept in span order.
            span.onClick(policy);
            Intent intent = shadowOf(game).getNextStartedActivity();
            assertEquals(HLBrowserActivity.class.getName(), intent.getComponent().getClassName());
            links.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)) + " " + intent.getStringExtra("url"));
        }
        assertEquals(asList("《用户协议》 http://localhost:8088/agreement/user.html",
                "《隐私政策》 http://localhost:8088/agreement/privacy.html"), links);
        // Clears the browser starts so later checks see only new activities.
        shadowOf(game).clearNextStartedActivities();
        UnityHost.press("同意");
        UnityHost.settle();

        ui = (CoreUINotify) field(NativeCore.class, "ui");
        ui.PopAloneToast("hello");
        UnityHost.settle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        ui.ShowLoading("loading");
        UnityHost.settle();
        // The loading view shows as a dialog, and hiding it leaves no dialog.
        assertNotNull(UnityHost.dialog());
        ui.HideLoading();
        UnityHost.settle();
        assertNull(UnityHost.dialog());

        pop(DialogType.NON_MODAL, DialogService.COMMON_TIP, "tip one");
        assertEquals("温馨提示", shadowOf((AlertDialog) UnityHost.dialog()).getTitle().toString());
        assertEquals("tip one", shadowOf((AlertDialog) UnityHost.dialog()).getMessage().toString());
        // A non-modal tip has a cancel button; press returns whether a button with that text was
        // found.
        assertTrue(UnityHost.press("取消"));
        pop(DialogType.MODAL, DialogService.COMMON_TIP, "tip two");
        // A modal tip offers no cancel button, only the confirm one.
        assertFalse(UnityHost.press("取消"));
        assertTrue(UnityHost.press("确定"));
        pop(DialogType.MODAL, DialogService.UPDATE_APP, "update");
        assertTrue(UnityHost.press("OK"));
        UnityHost.settle();
        // Answers in order: cancel for the non-modal tip, then finish for the modal tip and for
        // the update dialog.
        assertEquals(asList("cancelDialog", "finishDialog", "finishDialog"), core("cancelDialog", "finishDialog"));
    }

    @Test
    @Config(shadows = NoChildList.class)
    public void noChildAccountListOpensNoSubAccountScreen() throws Exception {
        launch(null);
        UnityHost.press("同意");
        UnityHost.settle();
        ui = (CoreUINotify) field(NativeCore.class, "ui");
        shadowOf(game).clearNextStartedActivities();
        pop(DialogType.MODAL, DialogService.CHILD_ACCOUNT, "");
        // With a null child list, no activity is started.
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
