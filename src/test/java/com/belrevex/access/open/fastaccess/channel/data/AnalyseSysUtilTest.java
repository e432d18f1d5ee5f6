/*
 * Checks that track drops empty and whitespace-only string values from an event while keeping
 * other values as given, padded strings and numbers included, and leaves out the common attribute
 * belrevex_id while it is still empty before login.
 */
package com.belrevex.access.open.fastaccess.channel.data;

import android.app.Application;

import com.analysys.AnalysysAgent;
import com.pet.hoolaisdk.GameTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AnalyseSysUtilTest extends GameTest {

    @Test
    public void trackLeavesOutEmptyAndBlankValues() {
        Application app = RuntimeEnvironment.getApplication();
        AnalyseSysUtil.getInstance().initConfig(app, "key", "http://fz", 0);
        Map<String, Object> event = new HashMap<>();
        event.put("level", 7);
        event.put("name", " x ");
        event.put("empty", "");
        event.put("blank", "  ");
        AnalyseSysUtil.getInstance().track(app, "level_up", event);
        // The last recorded analytics call is the track just made.
        String call = AnalysysAgent.calls.get(AnalysysAgent.calls.size() - 1);
        // " x " keeps its spaces, and 7 is written as level=7.
        assertTrue(call, call.startsWith("track level_up {") && call.contains("level=7") && call.contains("name= x ,"));
        // belrevex_id is a common attribute, "" before login.
        assertFalse(call, call.contains("empty=") || call.contains("blank=") || call.contains("belrevex_id="));
    }
}
