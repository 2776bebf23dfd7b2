/*
 * Runs the app against a local backend and prints the screen it reaches. It starts BackendServer
 * on 18089 and launches SplashActivity under Robolectric. It waits until the splash starts another
 * activity, then builds that activity from the intent and prints its visible texts, plus those of
 * the latest dialog if it is still showing. The server is stopped in the finally block even when a
 * step throws.
 */
package com.elredex.zaez.zk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.elredex.zaez.zk.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not a test: surefire's default patterns skip it): starts the stubs/ backend on
 * this machine, runs the app from its launcher activity under Robolectric and prints the screen it reached.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(18089);
        try {
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next;
            // The wait has no time limit. Each round advances the main looper by 100 ms of virtual
            // time and sleeps 20 ms of real time, so backend replies on other threads can arrive.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null) {
                shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            // The class is taken from the intent's component name, so whichever screen the splash
            // chose gets built with its own extras.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(activity.getMainLooper()).idle();
            StringBuilder out = new StringBuilder("Screen: " + activity.getClass().getSimpleName() + "\n");
            for (String t : AppTest.texts(activity)) out.append("  ").append(t).append('\n');
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The latest dialog can be one already dismissed, so it is printed only while it is
            // showing.
            if (dialog != null && dialog.isShowing()) {
                out.append("Dialog:\n");
                for (String t : AppTest.texts(dialog.getWindow().getDecorView())) out.append("  ").append(t).append('\n');
            }
            System.out.println(out);
        } finally {
            server.stop();
        }
    }
}
