/*
 * Starts the launcher activity and waits in real time for the splash to start the main screen. It
 * then builds GuitarGuideActivity from that intent, prints the tab titles on one line, and prints
 * the names of the first page's items below them.
 */
package com.melvevik.lickjungle.guitarguide;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: starts the manifest's launcher activity in Robolectric, follows the
 * splash into the main screen and prints what it shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launcher = packageManager.getLaunchIntentForPackage("com.melvevik.lickjungle.guitarguide");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent next = null;
        // Sleeping and then idling lets the splash's background timer finish and its posted start
        // run. After 5 s the loop gives up, leaving next null.
        for (int waited = 0; next == null && waited < 5000; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Robolectric only records the started intent, so the main screen is built here from it.
        GuitarGuideActivity main = Robolectric.buildActivity(GuitarGuideActivity.class, next).setup().get();

        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(0);
        StringBuilder shown = new StringBuilder();
        // Titles are joined with spaces; trim drops the one after the last title.
        for (int i = 0; i < tabs.getChildCount(); i++) shown.append(((TextView) tabs.getChildAt(i)).getText()).append(' ');
        System.out.println(shown.toString().trim());
        ArrayList<View> items = new ArrayList<>();
        // Tries tabs_1, tabs_2 and so on until a key finds no view, the same point where the list
        // itself ends. Matching is by substring, so only the first view found is printed.
        for (int n = 1; ; n++) {
            items.clear();
            main.findViewById(R.id.pager).findViewsWithText(items, "tabs_" + n, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            if (items.isEmpty()) break;
            System.out.println("  " + ((TextView) items.get(0).findViewById(R.id.itemVideoName)).getText());
        }
    }
}
