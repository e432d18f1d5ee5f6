package com.pet.hoolaisdk;

import com.analysys.AnalysysAgent;
import com.belrevex.access.open.crash.CrashSightUtils;
import com.unity3d.player.UnityHost;
import com.uqm.crashsight.crashreport.CrashReport;

import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

public class CrashTest extends GameTest {

    @Test
    public void crashSightGetsTheConfigTheUdidTheLoginUidAndExceptions() throws Exception {
        startGame();
        String udid = null;
        // The loop does not break, so a later alias call overrides an earlier one.
        for (String call : AnalysysAgent.calls) {
            if (call.startsWith("alias ")) {
                udid = call.substring(6);
            }
        }
        game.doLogin("");
        // Lets the login finish on the background threads before the report, so setUserId 10001 is
        // recorded first.
        UnityHost.settle();
        CrashSightUtils.report(game, new IllegalStateException("boom"));
        assertEquals(asList("setServerUrl http://localhost:8090/pb/async", "initCrashReport hunter-crashsight false",
                "setUserId " + udid, "setUserId 10001",
                "postException 4 java.lang.IllegalStateException boom .MainHunterActivity null"), CrashReport.calls);
    }
}
