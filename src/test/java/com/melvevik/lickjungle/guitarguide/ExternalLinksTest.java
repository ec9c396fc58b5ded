/*
 * Checks how ExternalLinks picks store or web links from the store apps that are installed, and
 * how it reports network state. install adds a package to Robolectric's package manager. A package
 * stays installed for the rest of its test, so each step builds on the installs before it, and the
 * checks run from no store to several. Started intents are read from the activity's shadow, which
 * queues them until they are taken.
 */
package com.melvevik.lickjungle.guitarguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ExternalLinksTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private final ExternalLinks links = new ExternalLinks(activity);

    /** Makes a store app show up in the installed-package list. */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private String openMarket() {
        // OpenMarket is static and starts its intent from the given activity.
        // getNextStartedActivity removes that intent from the shadow's queue, so each call reads
        // the intent from this call alone.
        ExternalLinks.OpenMarket(activity);
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void storeLinksFollowStoreOrder() {
        // With no store app installed, the review link is the web store page and the more-apps
        // link is the web site. The expected link changes after each later install, so with
        // several stores present the latest one here wins: after all three, both links use the
        // amzn scheme.
        String pkg = "com.melvevik.lickjungle.guitarguide";
        assertEquals("http://www.amazon.com/gp/mas/dl/android?p=" + pkg, ExternalLinks.GetReviewLink(activity));
        assertEquals("http://www.softstudio.example/apps", links.GetMoreAppsLink(activity));

        install("com.google.market");
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg, ExternalLinks.GetReviewLink(activity));
        assertEquals("https://play.google.com/store/apps/developer?id=SoftStudio", links.GetMoreAppsLink(activity));

        install("com.slideme.sam.manager");
        assertEquals("http://slideme.example/application?p=" + pkg, ExternalLinks.GetReviewLink(activity));
        assertEquals("http://slideme.example/developer/softstudio", links.GetMoreAppsLink(activity));

        install("com.amazon.venezia");
        assertEquals("amzn://apps/android?p=" + pkg, ExternalLinks.GetReviewLink(activity));
        assertEquals("amzn://apps/android?s=softstudio", links.GetMoreAppsLink(activity));
    }

    @Test
    public void openMarketUsesStoreFoundElseBrowser() {
        // With no store found, OpenMarket falls back to a browsable text/html VIEW intent for the
        // web apps page.
        ExternalLinks.OpenMarket(activity);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://www.softstudio.example/apps", browser.getDataString());
        assertEquals("text/html", browser.getType());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));

        // OpenMarket does not look for SlideMe.
        install("com.slideme.sam.manager");
        assertEquals("http://www.softstudio.example/apps", openMarket());

        // OpenMarket reacts to this package name; the store link replaces the web page.
        install("com.android.vending");
        assertEquals("https://play.google.com/store/apps/developer?id=SoftStudio", openMarket());

        // With both store packages installed, the amzn link is chosen over the other store.
        install("com.amazon.venezia");
        assertEquals("amzn://apps/android?s=softstudio", openMarket());
    }

    @Test
    public void connectionChecks() {
        // Mobile is connected and Wi-Fi is disconnected, so the two checks disagree, which shows
        // that each one reads its own network type.
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertTrue(links.isWANConnected());
        assertFalse(links.isWifiConnected());

        // With no network info the lookups throw inside: both read as down.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertFalse(links.isWANConnected());
        assertFalse(links.isWifiConnected());
    }
}
