package com.belrevex.access.hotfix;

import android.app.Application;

import com.analysys.AnalysysAgent;
import com.belrevex.access.open.fastaccess.channel.AbstractApplicationImpl;
import com.belrevex.access.open.fastaccess.utils.SPUtils;
import com.dalverix.platform.library.model.notify.CoreSystemNotify;
import com.pet.hoolaisdk.GameTest;
import com.unity3d.player.UnityHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import corestub.NativeCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PatchManagerTest extends GameTest {

    /**
     * Clearing the singleton makes getInstance build a new one, so onApplicationCreate runs like a
     * fresh process start; settle then lets posted work finish.
     */
    private void restart(Application app) throws Exception {
        setField(AbstractApplicationImpl.class, "mInstance", null);
        AbstractApplicationImpl.getInstance(app).onApplicationCreate(app);
        UnityHost.settle();
    }

    private static List<String> hotfixReports() {
        List<String> reports = new ArrayList<>();
        for (String call : AnalysysAgent.calls.toArray(new String[0])) {
            if (call.startsWith("track hotfix_exception ")) {
                reports.add(call);
            }
        }
        return reports;
    }

    @Test
    public void storedPatchIsCheckedAtTheNextStartAndNotRetried() throws Exception {
        Application app = startGame().getApplication();
        CoreSystemNotify core = (CoreSystemNotify) field(NativeCore.class, "system");
        File patch = new File(app.getFilesDir(), "patch.dex");
        core.LoadHotFix(patch.getPath());
        // The patch path is saved under the version key "1.0.0".
        assertEquals(patch.getPath(), SPUtils.getInstance().getStringValue("1.0.0"));

        // The patch file has not been written yet, so the check at this start fails on the dex
        // file.
        restart(app);
        assertEquals(1, hotfixReports().size());
        assertTrue(hotfixReports().get(0).contains("extra=exception:dexFile check failed!"));
        assertTrue(SPUtils.getInstance().getStatus("hotfixException"));

        // Even with the file now present, the next start adds no report while the flag from the
        // failed check is set.
        Files.write(patch.toPath(), new byte[]{1});
        restart(app);
        assertEquals(1, hotfixReports().size());

        // A new patch from the core clears the flag, so the next start checks again and fails with
        // the SDK/VM message instead.
        core.LoadHotFix(patch.getPath());
        assertFalse(SPUtils.getInstance().getStatus("hotfixException"));
        restart(app);
        assertEquals(2, hotfixReports().size());
        assertTrue(hotfixReports().get(1).contains("extra=exception:Build.VERSION.SDK_INT < 21 or VM environment is abnormal!"));
    }

    @Test
    public void aBadPatchIsReportedWithoutSharedStorage() throws Exception {
        Application app = startGame().getApplication();
        SPUtils.getInstance().setStringValue("1.0.0", new File(app.getFilesDir(), "patch.dex").getPath());
        ShadowEnvironment.setExternalStorageState("unknown");
        restart(app);
        assertEquals(1, hotfixReports().size());
    }
}
