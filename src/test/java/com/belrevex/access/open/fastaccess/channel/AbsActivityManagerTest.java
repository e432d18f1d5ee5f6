/*
 * Checks that the activity stack keeps order, holds each activity once, finishes every activity of
 * a given class on request and drops an activity when it is destroyed.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;

import com.belrevex.access.open.fastaccess.channel.test.TestLoginActivity;
import com.pet.hoolaisdk.GameTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class AbsActivityManagerTest extends GameTest {

    @Test
    public void stackKeepsEachActivityOnceAndDropsFinishedAndDestroyedOnes() {
        AbsActivityManager manager = AbsActivityManager.getInstance();
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        manager.popActivity(first);
        // TestLoginActivity joins the stack in its onCreate.
        TestLoginActivity login = Robolectric.buildActivity(TestLoginActivity.class).create().get();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create();
        manager.popActivity(second.get());
        // Adding login again leaves it at its first position instead of a second entry.
        manager.popActivity(login);
        TestLoginActivity login2 = Robolectric.buildActivity(TestLoginActivity.class).create().get();
        assertEquals(Arrays.asList(first, login, second.get(), login2), manager.getAllActivities());
        assertSame(login2, manager.getCurrentActivity());

        manager.finishActivity(TestLoginActivity.class);
        assertTrue(login.isFinishing() && login2.isFinishing());
        assertFalse(first.isFinishing() || second.get().isFinishing());
        // The finished login screens have left the stack, so the current activity is the last one
        // still running.
        assertSame(second.get(), manager.getCurrentActivity());
        second.destroy();
        // Destroying second removes it, leaving only first.
        assertEquals(Collections.singletonList(first), manager.getAllActivities());
    }
}
