/*
 * Checks VideoGuideActivity, which shows the video named by the static
 * GuitarGuideActivity.currentvideo. It displays that key's name, subtitle and description, a pager
 * with related rows, and intents for watching, sharing and the menu items. open sets the key
 * before building the activity so the screen is created for that video. tearDown puts back
 * "empty", so a later test does not inherit the key.
 */
package com.melvevik.lickjungle.guitarguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoGuideActivityTest {
    private VideoGuideActivity activity;
    private ShadowActivity shadow;

    @After
    public void tearDown() {
        GuitarGuideActivity.currentvideo = "empty";
    }

    private void open(String key) {
        GuitarGuideActivity.currentvideo = key;
        activity = Robolectric.buildActivity(VideoGuideActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    /**
     * Index 0 is the name, 1 the subtitle, 2 the id appended to the watch link, and 3 the
     * description.
     */
    private String[] video(String key) {
        Resources res = activity.getResources();
        return res.getStringArray(res.getIdentifier(key, "array", activity.getPackageName()));
    }

    private String text(int id) {
        // The big item at the top uses the list item's view ids, so the lookup goes through its
        // container.
        return ((TextView) activity.findViewById(R.id.videoBigVideo).findViewById(id)).getText().toString();
    }

    private ArrayList<View> related(String key) {
        ArrayList<View> found = new ArrayList<>();
        // Content-description lookup is a case-insensitive substring match, so a result count of
        // one also shows no other row's key contains this one.
        activity.findViewById(R.id.videopager).findViewsWithText(found, key, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found;
    }

    @Test
    public void showsVideoDescriptionAndRelatedRows() {
        open("cover_1");
        assertEquals(video("cover_1")[0], text(R.id.itemVideoName));
        assertEquals(video("cover_1")[1], text(R.id.itemVideoSubtitle));
        assertEquals(video("cover_1")[3], ((TextView) activity.findViewById(R.id.VideoDescription)).getText().toString());

        // cover_1 names cover_2, tabs_1 and jams_1, then a key with no array.
        ViewPager pager = activity.findViewById(R.id.videopager);
        // Page 1 of the pager is RELATED; the key with no array gives no row, and the rows before
        // it still appear.
        assertEquals("RELATED", pager.getAdapter().getPageTitle(1));
        assertEquals(1, related("cover_2").size());
        assertEquals(1, related("tabs_1").size());
        assertEquals(1, related("jams_1").size());
        assertEquals(0, related("none").size());

        View row = related("jams_1").get(0);
        assertEquals(video("jams_1")[0], ((TextView) row.findViewById(R.id.itemVideoName)).getText().toString());
        // Tapping a related row sets currentvideo. After a delay, it starts a new
        // VideoGuideActivity and finishes this one, so the new screen replaces this one instead of
        // stacking on it.
        row.performClick();
        assertEquals("jams_1", GuitarGuideActivity.currentvideo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(VideoGuideActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownKeyFallsBackToCover1() {
        // A key with no array falls back to cover_1 instead of failing.
        open("no_such_video");
        assertEquals(video("cover_1")[0], text(R.id.itemVideoName));
        assertEquals(video("cover_1")[3], ((TextView) activity.findViewById(R.id.VideoDescription)).getText().toString());
    }

    @Test
    public void tappingTheImageWatchesTheVideo() {
        open("licks_2");
        // Tapping the image starts the watch intent only after a delay, so nothing is started
        // until the looper moves 100 ms.
        activity.findViewById(R.id.videoBigVideo).findViewById(R.id.itemImageView).performClick();
        assertNull(shadow.peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent watch = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals("http://www.youtube.com/watch?v=" + video("licks_2")[2], watch.getDataString());
    }

    @Test
    public void shareButtonSendsTheWatchLink() {
        open("live_1");
        ArrayList<View> share = new ArrayList<>();
        // The share button is found by its visible text.
        activity.getWindow().getDecorView().findViewsWithText(share, "Share", View.FIND_VIEWS_WITH_TEXT);
        share.get(0).performClick();
        // The send intent is wrapped in a chooser, and its text includes the watch link built from
        // index 2.
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Great video", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.youtube.com/watch?v=" + video("live_1")[2]));
    }

    @Test
    public void menuActions() {
        // A main screen is built first so About has a pager to move; the video screen then
        // finishes itself.
        GuitarGuideActivity main = Robolectric.buildActivity(GuitarGuideActivity.class).setup().get();
        open("tabs_1");
        shadow.clickMenuItem(R.id.ribbon_youtube);
        assertEquals("http://www.softstudio.example/videos", shadow.getNextStartedActivity().getDataString());
        shadow.clickMenuItem(R.id.menu_rateus);
        assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.melvevik.lickjungle.guitarguide",
                shadow.getNextStartedActivity().getDataString());

        shadow.clickMenuItem(R.id.menu_about);
        assertEquals(GuitarGuideActivity.aboutPageNumber, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(activity.isFinishing());

        open("tabs_1");
        // The home (up) button finishes the video screen.
        shadow.clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
