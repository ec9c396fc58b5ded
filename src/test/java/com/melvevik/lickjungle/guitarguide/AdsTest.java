/*
 * Checks how GuitarGuideActivity's ad code shows or hides the two banners and the interstitial.
 * Each test sets the fill and consent-location flags on the ad classes, starts the activity, and
 * then reads view visibility and log tags. The flags are static, so tearDown sets them back to
 * false after every test. A banner's answer is posted to the main looper after loadAd returns, so
 * each check comes after idling the looper.
 */
package com.melvevik.lickjungle.guitarguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.amazon.device.ads.AdRegistration;
import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private GuitarGuideActivity activity;

    @After
    public void tearDown() {
        // Without this reset, a fill or location set by one test would leak into the tests after
        // it; false means location unknown and no fill.
        ConsentInformation.setTestLocationOutsideEea(false);
        AdRegistration.setTestFill(false);
        MobileAds.setTestFill(false);
    }

    private void start() {
        // setup() carries the activity through create, start and resume, so any ad requests made
        // in those callbacks are already queued; idling then runs the answers they posted.
        activity = Robolectric.buildActivity(GuitarGuideActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int amazonBanner() {
        return activity.findViewById(R.id.amazonadview).getVisibility();
    }

    private int googleBanner() {
        return activity.findViewById(R.id.adView).getVisibility();
    }

    @Test
    public void unknownLocationHidesBothBanners() {
        // Both networks would fill, so hiding both banners comes from the unknown location alone:
        // ConsentInformation reports in-EEA-or-unknown while its flag is false.
        AdRegistration.setTestFill(true);
        MobileAds.setTestFill(true);
        start();
        assertEquals(View.GONE, amazonBanner());
        assertEquals(View.GONE, googleBanner());
    }

    @Test
    public void outsideEeaAmazonFirstThenGoogleAndAmazonFillHidesGoogle() {
        // Outside the EEA, the Amazon request made at start gets no fill, and the Google banner is
        // the one shown.
        ConsentInformation.setTestLocationOutsideEea(true);
        MobileAds.setTestFill(true);
        start();
        assertEquals(View.GONE, amazonBanner());
        assertEquals(View.VISIBLE, googleBanner());

        // Amazon fill is turned on before the next Amazon request; once idling runs its answer,
        // the Amazon banner takes over and the Google banner is hidden.
        AdRegistration.setTestFill(true);
        activity.ads.amazonNextAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, amazonBanner());
        assertEquals(View.GONE, googleBanner());
    }

    @Test
    public void interstitialShowsOnlyWhenLoaded() {
        start();
        // No interstitial has been loaded yet, so showing one only logs under the ads tag and
        // nothing reaches the InterstitialAd tag.
        activity.ads.showInterstitial();
        assertTrue(ShadowLog.getLogsForTag("ads").stream().anyMatch(log -> log.msg.equals("Interstitial not loaded")));
        assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());

        MobileAds.setTestFill(true);
        // The interstitial is registered only after Google fill is on, so its load succeeds once
        // the looper runs the posted answer.
        activity.ads.registerGoogleInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        activity.ads.showInterstitial();
        assertEquals("shown", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
    }
}
