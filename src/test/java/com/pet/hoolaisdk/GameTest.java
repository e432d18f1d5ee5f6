package com.pet.hoolaisdk;

import com.analysys.AnalysysAgent;
import com.belrevex.access.open.crash.CrashSightUtils;
import com.belrevex.access.open.fastaccess.channel.AbsActivityManager;
import com.belrevex.access.open.fastaccess.channel.AbstractApplicationImpl;
import com.belrevex.access.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.channel.ChannelInterfaceProxyUnion;
import com.belrevex.access.open.fastaccess.channel.HomeKeyReceiver;
import com.belrevex.access.open.fastaccess.channel.data.AnalyseSysUtil;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ViewUtils;
import com.unity3d.player.UnityHost;
import com.unity3d.player.UnityPlayer;
import com.uqm.crashsight.crashreport.CrashReport;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import cn.uc.gamesdk.UCGameSdk;
import corestub.NativeCore;

import static org.junit.Assert.assertTrue;

/**
 * Runs the game as the Unity host does. Robolectric keeps one class loader for all tests, so the
 * process-wide state (singletons, the stand-ins) is cleared after each test: the next test starts
 * like a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected MainHunterActivity game;

    /** Launches the game, agrees to the first-run policy, lets init finish and binds Unity's object "Game". */
    protected MainHunterActivity startGame() {
        game = UnityHost.launch(Robolectric.buildActivity(MainHunterActivity.class)).get();
        assertTrue(UnityHost.press("同意"));
        UnityHost.settle();
        game.doBindUObj("Game");
        return game;
    }

    /** The messages sent to Unity's object "Game", without the object and method. */
    protected static List<String> unity() {
        List<String> sent = new ArrayList<>();
        synchronized (UnityPlayer.messages) {
            for (String message : UnityPlayer.messages) {
                if (message.startsWith("Game OnMsg ")) {
                    sent.add(message.substring("Game OnMsg ".length()));
                }
            }
        }
        return sent;
    }

    /** The last message sent to Unity's object "Game" that starts with prefix, or null. */
    protected static String lastUnity(String prefix) {
        String last = null;
        for (String message : unity()) {
            if (message.startsWith(prefix)) {
                last = message;
            }
        }
        return last;
    }

    protected static Object field(Object owner, String name) throws Exception {
        Class<?> cls = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner instanceof Class ? null : owner);
    }

    protected static void setField(Object owner, String name, Object value) throws Exception {
        Class<?> cls = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner instanceof Class ? null : owner, value);
    }

    /** The previous test's onTerminate made the application's SDK part again, for the old application: redo its start. */
    @Before
    public void applicationStart() throws Exception {
        setField(AbstractApplicationImpl.class, "mInstance", null);
        AbstractApplicationImpl.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void newProcess() throws Exception {
        NativeCore.reset();
        setField(FastSdk.class, "channelInterface", null);
        setField(AbstractChannelInterfaceImpl.class, "singleton", null);
        setField(AnalyseSysUtil.class, "mAnalyseSysUtil", null);
        ((Map<?, ?>) field(ViewUtils.class, "LAST_CLICK")).clear();
        ((Collection<?>) field(UCGameSdk.defaultSdk(), "receivers")).clear();
        setField(UCGameSdk.defaultSdk(), "initialized", false);
        setField(UCGameSdk.defaultSdk(), "sid", null);
        UCGameSdk.defaultSdk().switchAccountResult = null;
        AbsActivityManager.getInstance().getAllActivities().clear();
        setField(CrashSightUtils.class, "hasCrashSight", false);
        Logger.isDebug = false;
        ChannelInterfaceProxyUnion.isRefresh = false;
        HomeKeyReceiver.stop = false;
        HomeKeyReceiver.isBackHome = false;
        UnityPlayer.messages.clear();
        CrashReport.calls.clear();
        AnalysysAgent.calls.clear();
    }
}
