/*
 * Checks that the back key is left unconsumed and that the exit flow then finishes the game
 * activity and kills the process.
 */
package com.pet.hoolaisdk;

import android.os.Process;
import android.view.KeyEvent;

import com.unity3d.player.UnityHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ExitTest extends GameTest {

    @Test
    public void backKeyExitsThroughUcAndEndsTheProcess() {
        startGame();
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        UnityHost.settle();
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
