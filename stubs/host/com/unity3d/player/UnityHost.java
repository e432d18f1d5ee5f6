/*
 * Stand-in for the Unity engine as the host of the game activity: under Robolectric (the Android
 * host) it launches HLApplication and MainHunterActivity, then reads lines from standard input as
 * Unity's scripts would call the activity: "<method> [argument]" calls that public method of the
 * activity, "press <button text>" presses that button of the dialog (or screen) showing. Before each
 * line Android's clock moves on by the real time since the previous one. After each line it lets
 * the main looper and background work settle, starts the activities the app asked for (handing
 * results back), then prints the latest toast and the dialog showing (UnityPlayer prints the Unity
 * messages as they are sent).
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;
import com.pet.hoolaisdk.MainHunterActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import cn.uc.gamesdk.UCGameSdk;
import corestub.NativeCore;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    /** An activity the host runs, who started it and with which request code. */
    private static class Frame {
        final ActivityController<? extends Activity> controller;
        final Activity starter;
        final ShadowActivity.IntentForResult request;

        Frame(ActivityController<? extends Activity> controller, Activity starter, ShadowActivity.IntentForResult request) {
            this.controller = controller;
            this.starter = starter;
            this.request = request;
        }
    }

    private static final List<Frame> frames = new ArrayList<>();

    public static void main(String[] args) {
        Result result = new JUnitCore().run(UnityHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Launches the game as Android would, then lets it settle; the activities started on the way run too. */
    public static <T extends Activity> ActivityController<T> launch(ActivityController<T> controller) {
        frames.clear();
        controller.setup();
        frames.add(new Frame(controller, null, null));
        settle();
        return controller;
    }

    /** The activity on top of the ones the host runs. */
    public static Activity top() {
        return frames.get(frames.size() - 1).controller.get();
    }

    /**
     * Runs the main looper and waits for the app's pool, the UC SDK's and the core's threads, over
     * and over until nothing is left to do; tasks the looper has scheduled within 3 seconds run
     * too, with the clock moved on.
     */
    public static void settle() {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        int quiet = 0;
        for (int round = 0; round < 500 && quiet < 2; round++) {
            looper.idle();
            long next = looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
            if (poolBusy() || !UCGameSdk.isIdle() || !NativeCore.isIdle()) {
                quiet = 0;
            } else if (runActivities()) {
                quiet = 0;
                continue;
            } else if (!looper.isIdle() || (looper.getNextScheduledTaskTime().toMillis() > 0 && next <= 3000)) {
                quiet = 0;
                looper.idleFor(java.time.Duration.ofMillis(Math.max(next, 1)));
                continue;
            } else {
                quiet++;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** A task of the app's pool runs, or a pool thread has just been handed one (it runs before it counts as active). */
    private static boolean poolBusy() {
        if (ThreadPoolManager.CACHED_EXECUTOR.getActiveCount() > 0) {
            return true;
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("fastaccess-pool") && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** Starts the activities asked for and ends the finished ones, handing their results back. */
    private static boolean runActivities() {
        boolean changed = false;
        ShadowActivity.IntentForResult request;
        while (!frames.isEmpty() && (request = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            if (request.intent.getComponent() == null) {
                continue;
            }
            try {
                Class<? extends Activity> cls = Class.forName(request.intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                Activity starter = top();
                frames.add(new Frame(Robolectric.buildActivity(cls, request.intent).setup(), starter, request));
                changed = true;
            } catch (ClassNotFoundException e) {
                System.out.println("no such activity: " + request.intent);
            }
        }
        for (int i = frames.size() - 1; i > 0; i--) {
            Frame frame = frames.get(i);
            Activity activity = frame.controller.get();
            if (activity.isFinishing()) {
                frame.controller.pause().stop().destroy();
                frames.remove(i);
                if (frame.request.requestCode >= 0 && !frame.starter.isFinishing()) {
                    shadowOf(frame.starter).receiveResult(frame.request.intent,
                            shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
                changed = true;
            }
        }
        return changed;
    }

    /** The dialog showing, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Presses the button with this text on the dialog showing, else on the top activity's screen. */
    public static boolean press(String text) {
        Dialog dialog = dialog();
        if (dialog instanceof AlertDialog) {
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                    DialogInterface.BUTTON_NEUTRAL}) {
                Button button = ((AlertDialog) dialog).getButton(which);
                if (button != null && button.getVisibility() == View.VISIBLE && text.contentEquals(button.getText())) {
                    button.performClick();
                    return true;
                }
            }
        }
        Button button = findButton(top().getWindow().getDecorView(), text);
        if (button != null) {
            button.performClick();
            return true;
        }
        return false;
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button button = findButton(((ViewGroup) view).getChildAt(i), text);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    private static String describe(Dialog dialog) {
        if (!(dialog instanceof AlertDialog)) {
            return "dialog: " + shadowOf(dialog).getTitle();
        }
        ShadowAlertDialog shadow = shadowOf((AlertDialog) dialog);
        StringBuilder sb = new StringBuilder("dialog: [").append(shadow.getTitle()).append("] ").append(shadow.getMessage());
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_NEUTRAL}) {
            Button button = ((AlertDialog) dialog).getButton(which);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                sb.append(" <").append(button.getText()).append(">");
            }
        }
        return sb.toString();
    }

    @Test
    public void run() throws Exception {
        MainHunterActivity game = launch(Robolectric.buildActivity(MainHunterActivity.class)).get();
        int shownToasts = 0;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line = "";
        long lineTime = java.time.Clock.systemUTC().millis();
        while (line != null) {
            line = line.trim();
            if (line.startsWith("press ")) {
                if (!press(line.substring(6).trim())) {
                    System.out.println("no button: " + line.substring(6).trim());
                }
            } else if (!line.isEmpty()) {
                String[] parts = line.split(" ", 2);
                call(game, parts[0], parts.length > 1 ? parts[1] : "");
            }
            settle();
            if (ShadowToast.shownToastCount() > shownToasts) {
                shownToasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            Dialog dialog = dialog();
            if (dialog != null) {
                System.out.println(describe(dialog));
            }
            if (game.isFinishing()) {
                System.out.println("game finished, process ended");
                return;
            }
            System.out.println("> ready");
            line = in.readLine();
            // Android's clock moves on by the real time since the previous line, as a device's does.
            long previous = lineTime;
            lineTime = java.time.Clock.systemUTC().millis();
            ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).idleFor(java.time.Duration.ofMillis(lineTime - previous));
        }
    }

    private static void call(Activity game, String name, String argument) {
        for (Method method : game.getClass().getMethods()) {
            if (!method.getName().equals(name) || method.getParameterCount() > 1
                    || (method.getParameterCount() == 1 && method.getParameterTypes()[0] != String.class)) {
                continue;
            }
            try {
                Object value = method.getParameterCount() == 0 ? method.invoke(game) : method.invoke(game, argument);
                if (method.getReturnType() != void.class) {
                    System.out.println(name + " returned " + value);
                }
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
            return;
        }
        System.out.println("no such method: " + name);
    }
}
