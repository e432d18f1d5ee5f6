/*
 * Checks three init failure paths by preparing access.config in the external files directory: a
 * non-numeric cpId, a config that cannot be created and one that cannot be parsed. Each ends in an
 * OnInitFailed message to Unity, with a toast or an extra detail for the first two.
 */
package com.pet.hoolaisdk;

import com.unity3d.player.UnityHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InitErrorTest extends GameTest {

    // The asset copy keeps an access.config already there.
    private static Path config(String text) throws Exception {
        Path path = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(""), "access.config").toPath();
        // The old file is removed first; a null text leaves no file at all.
        Files.deleteIfExists(path);
        if (text != null) {
            Files.write(path, text.getBytes(StandardCharsets.UTF_8));
        }
        return path;
    }

    /**
     * Launches and binds Unity's object without pressing agree on the policy, unlike startGame.
     */
    private void launch() {
        game = UnityHost.launch(Robolectric.buildActivity(MainHunterActivity.class)).get();
        game.doBindUObj("Game");
    }

    @Test
    public void badCpIdToastsAndInitFails() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("access.config")) {
            // Replacing "100234" with "10023a" makes the id non-numeric while keeping the rest of
            // the asset's config.
            config(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("\"100234\"", "\"10023a\""));
        }
        startGame();
        assertTrue(ShadowToast.showedToast("cpId, gameId配置为空或不是纯数字!"));
        assertEquals("OnInitFailed;初始化失败!", lastUnity("OnInit"));
    }

    @Test
    public void missingConfigFailsInit() throws Exception {
        // A dangling link: the asset copy cannot create the file.
        Path path = config(null);
        // The link points at a missing sibling, so the asset copy cannot create the file at this
        // path.
        Files.createSymbolicLink(path, path.resolveSibling("gone"));
        launch();
        // Init fails with the missing-config detail as the only message to Unity.
        assertEquals(Collections.singletonList("OnInitFailed;初始化失败!配置文件不存在!"), unity());
    }

    @Test
    public void unreadableConfigFailsInitInTheCore() throws Exception {
        config("{ not json at all");
        launch();
        // A config that cannot be parsed fails in the core and gets the plain failure message with
        // no detail.
        assertEquals(Collections.singletonList("OnInitFailed;初始化失败!"), unity());
    }
}
