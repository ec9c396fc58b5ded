/*
 * Drives GuitarGuideActivity through Robolectric: the tab strip, and the pager pages built from
 * string-array resources; tapping a list item; the navigation drawer; the options and drawer menu
 * items; and the about page's buttons. setUp builds a fresh activity for each test. Started
 * intents come from the shadow's queue; getNextStartedActivity removes one, so each check reads
 * the intent its own click produced. Delayed work, such as an item tap's follow-up or the drawer
 * animation, runs only when the paused main looper is moved forward with idleFor.
 */
package com.melvevik.lickjungle.guitarguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GuitarGuideActivityTest {
    private GuitarGuideActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        // setup() carries the activity through create, start and resume, so the views, the pager
        // adapter and the options menu exist before any test.
        activity = Robolectric.buildActivity(GuitarGuideActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    /**
     * Moves the main looper's clock forward and runs every runnable whose delay falls within that
     * time.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Finds a list item by its content description, which these tests expect to be the video's
     * array key, such as tabs_1. Returns null when no view under the pager carries that key.
     */
    private View item(String key) {
        ArrayList<View> found = new ArrayList<>();
        // The match is a case-insensitive substring test, so a key like tabs_1 would also match a
        // tabs_10; only the first view found is returned.
        activity.findViewById(R.id.pager).findViewsWithText(found, key, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Walks depth-first, each parent before its children, so buttons come out in layout order; the
     * about-page test depends on that order.
     */
    private static void collectButtons(View view, List<Button> buttons) {
        if (view instanceof Button) buttons.add((Button) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectButtons(((ViewGroup) view).getChildAt(i), buttons);
        }
    }

    /** Lets an animated drawer move: it moves only in computeScroll, during drawing. */
    private static void settle(DrawerLayout drawer) {
        // Fifty steps of 20 ms give one second of looper time in all; each computeScroll call
        // advances the drawer's slide by one step.
        for (int i = 0; i < 50; i++) {
            idleFor(20);
            drawer.computeScroll();
        }
    }

    private String nextStartedData() {
        return shadow.getNextStartedActivity().getDataString();
    }

    @Test
    public void tabsShowTheCatalogueInOrder() {
        // The indicator's first child is the strip that holds one TextView per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
        String[] titles = {"TABS", "JAMS", "LICKS", "COVERS", "LESSONS", "LIVE", "APPS", "MORE"};
        assertEquals(titles.length, tabs.getChildCount());
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());

        Resources res = activity.getResources();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Seven content pages are checked against their arrays; the eighth tab, MORE, is not
        // covered here.
        String[] prefixes = {"tabs_", "jams_", "licks_", "cover_", "lessons_", "live_", "apps_"};
        for (int page = 0; page < prefixes.length; page++) {
            // false skips the smooth scroll, so the page is in place without idling.
            pager.setCurrentItem(page, false);
            for (int n = 1; n <= 2; n++) {
                // Each video's array gives the name at index 0, the subtitle at 1 and a drawable
                // name at 4; the item's views must match those entries.
                String[] video = res.getStringArray(res.getIdentifier(prefixes[page] + n, "array", activity.getPackageName()));
                View item = item(prefixes[page] + n);
                assertEquals(video[0], ((TextView) item.findViewById(R.id.itemVideoName)).getText().toString());
                assertEquals(video[1], ((TextView) item.findViewById(R.id.itemVideoSubtitle)).getText().toString());
                ImageView image = item.findViewById(R.id.itemImageView);
                assertEquals(res.getIdentifier(video[4], "drawable", activity.getPackageName()),
                        shadowOf(image.getDrawable()).getCreatedFromResId());
            }
            // The list ends at the first missing key.
            assertNull(item(prefixes[page] + 3));
        }
        pager.setCurrentItem(0, false);
        // 140 dp converted to pixels for this display; only the first item of a page gets this
        // height.
        int big = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140, res.getDisplayMetrics());
        assertEquals(big, item("tabs_1").getLayoutParams().height);
        assertTrue(item("tabs_2").getLayoutParams().height != big);
    }

    @Test
    public void tappingAnItemOpensItsVideo() {
        View item = item("tabs_2");
        // The click only highlights the item and stores its key in the static currentvideo; the
        // video screen is started from a delayed post, so nothing has been started yet.
        item.performClick();
        assertEquals(0xd0ff0000, ((ColorDrawable) item.getBackground()).getColor());
        assertEquals("tabs_2", GuitarGuideActivity.currentvideo);
        assertNull(shadow.peekNextStartedActivity());

        // 100 ms of looper time lets the delayed start run.
        idleFor(100);
        assertEquals(VideoGuideActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerOpensAndClosesAndHandsItemsOn() {
        DrawerLayout drawer = activity.findViewById(R.id.myDrawerLayout);
        NavigationView navigation = activity.findViewById(R.id.navigation);
        // Passed null because the test has no clicked view to hand over.
        activity.showMenu(null);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(navigation));

        // The MENU key toggles the drawer, so pressing it while the drawer is open closes it.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(navigation));

        // The toolbar's drawer toggle is found through its content description, the drawer_open
        // string.
        ArrayList<View> toggle = new ArrayList<>();
        activity.findViewById(R.id.toolbar).findViewsWithText(toggle, activity.getString(R.string.drawer_open),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        toggle.get(0).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(navigation));

        // A drawer item closes the drawer and then opens its web page.
        navigation.getMenu().performIdentifierAction(R.id.ribbon_youtube, 0);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(navigation));
        assertEquals("http://www.softstudio.example/videos", nextStartedData());
    }

    @Test
    public void menuAndDrawerActions() {
        // clickMenuItem returns true when the item was handled; About moves the pager to
        // aboutPageNumber.
        assertTrue(shadow.clickMenuItem(R.id.menu_about));
        assertEquals(GuitarGuideActivity.aboutPageNumber, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());

        shadow.clickMenuItem(R.id.menu_rateus);
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // No store is installed in this test, so rate-us gets the web store link;
        // ExternalLinksTest shows how installs change it.
        assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.melvevik.lickjungle.guitarguide", rate.getDataString());

        shadow.clickMenuItem(R.id.menu_melvevik);
        Intent browser = shadow.getNextStartedActivity();
        assertEquals("http://www.softstudio.example", browser.getDataString());
        assertEquals("text/html", browser.getType());

        shadow.clickMenuItem(R.id.ribbon_melvevik);
        assertEquals("http://www.softstudio.example", nextStartedData());
        shadow.clickMenuItem(R.id.ribbon_facebook);
        assertEquals("http://www.facebook.com/ExampleGuitarPage", nextStartedData());
        shadow.clickMenuItem(R.id.ribbon_merch);
        assertEquals("http://www.softstudio.example/merch", nextStartedData());

        // More apps goes to the web page while no store is installed; once com.android.vending is
        // added, the other-products item opens the store's developer page.
        shadow.clickMenuItem(R.id.menu_moreapps);
        assertEquals("http://www.softstudio.example/apps", nextStartedData());
        ExternalLinksTest.install("com.android.vending");
        shadow.clickMenuItem(R.id.ribbon_otherproducts);
        assertEquals("https://play.google.com/store/apps/developer?id=SoftStudio", nextStartedData());
    }

    @Test
    public void aboutPageButtonsFireTheirIntents() {
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(GuitarGuideActivity.aboutPageNumber, false);
        List<Button> buttons = new ArrayList<>();
        collectButtons(pager, buttons);
        // In layout order: two mail links, the social page, the web site, two other apps' store
        // pages, and the apps page.
        String[] expected = {
            "mailto:info@softstudio.example",
            "mailto:tabs@softstudio.example?subject=GuitarTab&body=How%20much%20do%20you%20charge%20for%20this%20song%20",
            "http://www.facebook.com/ExampleGuitarPage",
            "http://www.softstudio.example",
            "http://www.amazon.com/gp/mas/dl/android?p=com.melvevik.lickjungle.shred",
            "http://www.amazon.com/gp/mas/dl/android?p=com.melvevik.progressivemetronome.free",
            "http://www.softstudio.example/apps"};
        assertEquals(expected.length, buttons.size());
        // Each click must start exactly one VIEW intent, which is taken off the queue before the
        // next click.
        for (int i = 0; i < expected.length; i++) {
            buttons.get(i).performClick();
            Intent intent = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(expected[i], intent.getDataString());
        }

        // After another store is installed, the two app buttons switch to the amzn scheme, which
        // shows their links are built at click time, not when the page was made.
        ExternalLinksTest.install("com.amazon.venezia");
        buttons.get(4).performClick();
        assertEquals("amzn://apps/android?p=com.melvevik.lickjungle.shred", nextStartedData());
        buttons.get(5).performClick();
        assertEquals("amzn://apps/android?p=com.melvevik.progressivemetronome.free", nextStartedData());
    }
}
