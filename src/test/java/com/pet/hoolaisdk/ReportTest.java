/*
 * Sends role and custom reports through game.reportData and FastSdk.gameDataReport and compares
 * the AnalysysAgent calls they produce. The calls made during login are cleared first. Server URLs
 * in a report are also pinged, and the pings are read back from the "FastAccess" log.
 */
package com.pet.hoolaisdk;

import com.analysys.AnalysysAgent;
import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.unity3d.player.UnityHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

public class ReportTest extends GameTest {

    @Test
    public void roleDataReachesAnalysysAndServerUrlsArePingedOnce() {
        startGame();
        game.doLogin("");
        UnityHost.settle();
        // Drops the calls made during start and login so only the reports are compared.
        AnalysysAgent.calls.clear();
        Logger.isDebug = true;
        String role = "\"drid\":\"r1\",\"drname\":\"Hero\",\"drlevel\":\"5\",\"dsid\":\"s1\",\"dsname\":\"S1\",\"drvip\":\"2\"}";
        // Each eid maps to its own pair of calls: 3 gives the initial profile and create_role, 2
        // gives level_up, and 1 gives the role name and vip profile and enter_server.
        game.reportData("{\"eid\":\"3\"," + role);
        game.reportData("{\"eid\":\"2\"," + role);
        game.reportData("{\"eid\":\"1\"," + role);
        // A custom eid with diy_data_key is tracked under its own name, with the map flattened
        // into extra as "key:value" pairs.
        String urls = "{\"eid\":\"boss\",\"diy_data_key\":{\"gameServerUrl\":\"127.0.0.5\",\"gameResourceUrl\":\"127.0.0.6\"}}";
        game.reportData(urls);
        game.reportData(urls);
        UnityHost.settle();
        FastSdk.gameDataReport("evt", Collections.singletonMap("k", "v"));

        // In these expected strings the properties are in alphabetical key order, so the fragments
        // are joined in that order.
        String common = "{belrevex_id=10001, channel=uc, channelid=21, ";
        String app = "game_version=1.0.0, gameid=1035, ";
        String pkg = "package_name=com.belrevex.qsmy.aligames, ";
        String mapped = common + app + pkg + "role_id=r1, role_level=5, sdk_version=1.0.0, snid=200, vip_level=2, zone_id=s1}";
        String boss = "track boss " + common + "extendAction=boss, extra=gameServerUrl:127.0.0.5,gameResourceUrl:127.0.0.6, "
                + app + pkg + "sdk_version=1.0.0, snid=200}";
        List<String> calls = new ArrayList<>();
        for (String call : AnalysysAgent.calls) {
            // install_date is a timestamp, so it is masked before comparing.
            calls.add(call.replaceAll("install_date=\\d+", "install_date=T"));
        }
        assertEquals(asList(
                "profileSet {appsflyer_id=, gameid=1035, install_creative=uc, install_date=T, role_id=r1, server=s1, snid=200}",
                "track create_role " + mapped,
                "profileSet level_up=5",
                "track level_up " + mapped,
                "profileSet {role_name=Hero, vip_level=2}",
                "track enter_server " + mapped,
                boss, boss,
                "track evt " + common + app + "k=v, " + pkg + "sdk_version=1.0.0, snid=200}"), calls);

        List<String> pinged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FastAccess")) {
            if (item.msg.startsWith("ping ")) {
                // The second word of each "ping" log line is the host:port pinged; port 80 is
                // added to hosts given without one.
                pinged.add(item.msg.split(" ")[1]);
            }
        }
        // Sorted because the pings may run in either order; the URLs were reported twice but each
        // is pinged once.
        Collections.sort(pinged);
        assertEquals(asList("127.0.0.5:80", "127.0.0.6:80"), pinged);
    }
}
