package com.pet.hoolaisdk;

import android.content.Intent;
import android.net.Uri;

import com.unity3d.player.UnityHost;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/** Keeps what the core stand-in prints (`core: <native> <args>`) and launches the game without agreeing. */
public abstract class CoreTest extends GameTest {
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void tee() {
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                printed.write(b);
                out.write(b);
            }
        }, true));
    }

    @After
    public void untee() {
        System.setOut(out);
    }

    /** The core calls printed so far that start with one of the prefixes, without "core: ". */
    protected List<String> core(String... prefixes) {
        List<String> calls = new ArrayList<>();
        for (String line : printed.toString().split("\n")) {
            for (String prefix : prefixes) {
                if (line.startsWith("core: " + prefix)) {
                    calls.add(line.substring(6));
                }
            }
        }
        return calls;
    }

    /** Launches the game (with a data URI when given) and binds "Game"; the policy dialog is left showing. */
    protected ActivityController<MainHunterActivity> launch(String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainHunterActivity.class);
        if (data != null) {
            intent.setData(Uri.parse(data));
        }
        ActivityController<MainHunterActivity> controller = UnityHost.launch(Robolectric.buildActivity(MainHunterActivity.class, intent));
        game = controller.get();
        game.doBindUObj("Game");
        return controller;
    }
}
