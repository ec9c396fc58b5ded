/*
 * Checks that SplashActivity opens GuitarGuideActivity exactly once, either when its timer ends or
 * when the screen is tapped. The timer runs as an AsyncTask on a background thread. The first test
 * therefore sleeps in real time and then idles the main looper to run what the task posted. The
 * second test holds the task in a list, so it runs only when the test calls it.
 */
package com.melvevik.lickjungle.guitarguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static SplashActivity launch() {
        // The manifest's launcher intent, so the splash starts as it would from the home screen.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.melvevik.lickjungle.guitarguide");
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /** Lets the splash task's thread run for the given time, then runs what it posted. */
    private static void waitFor(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensMainScreenWithFadesAfterTimer() throws Exception {
        SplashActivity splash = launch();
        ShadowActivity shadow = shadowOf(splash);
        assertNull(shadow.peekNextStartedActivity());

        Intent next = null;
        // Polls every 50 ms for up to 5 s of real time and stops as soon as a started intent
        // appears.
        for (int waited = 0; next == null && waited < 5000; waited += 50) {
            waitFor(50);
            next = shadow.getNextStartedActivity();
        }
        assertEquals(GuitarGuideActivity.class.getName(), next.getComponent().getClassName());
        // The hand-off must use the fade animation pair, and the splash must be finishing so that
        // going back does not return to it.
        assertEquals(R.anim.fade_in_post_splash_activity, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.fade_out_splash, shadow.getPendingTransitionExitAnimationResourceId());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tapBeforeTimerOpensMainScreenOnce() throws Exception {
        // Holds the timer task back until after the tap: building the screen may outlast 500 ms.
        List<Runnable> timer = new ArrayList<>();
        // overrideExecutor hands each task to the list instead of a thread, so the timer waits
        // there until it is run by hand.
        ShadowPausedAsyncTask.overrideExecutor(timer::add);
        SplashActivity splash = launch();
        ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0).performClick();

        ShadowActivity shadow = shadowOf(splash);
        assertEquals(GuitarGuideActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Running the held timer after the tap must not start a second main screen.
        timer.get(0).run();
        waitFor(0);
        assertNull(shadow.getNextStartedActivity());
    }
}
