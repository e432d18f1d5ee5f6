package com.belrevex.access.open.fastaccess.utils;

import com.pet.hoolaisdk.GameTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ViewUtilsTest extends GameTest {

    @Test
    public void aKeyIsRefusedForOneSecondAfterItWasLetThrough() {
        assertFalse(ViewUtils.isFastDoubleClick("a"));
        assertTrue(ViewUtils.isFastDoubleClick("a"));
        assertFalse(ViewUtils.isFastDoubleClick("b"));
        ShadowSystemClock.advanceBy(Duration.ofMillis(999));
        assertTrue(ViewUtils.isFastDoubleClick("a"));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertFalse(ViewUtils.isFastDoubleClick("a"));
        assertTrue(ViewUtils.isFastDoubleClick("a"));
    }
}
