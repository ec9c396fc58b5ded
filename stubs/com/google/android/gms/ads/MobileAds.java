/* Stand-in for the Google Mobile Ads SDK, which no registry here serves; no ad server is reached. */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static boolean testFill = false;

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }

    /** For tests only: makes the next banner and interstitial requests fill instead of answering no fill. */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    static boolean fills() {
        return testFill;
    }

    static void answer(AdListener listener, boolean fill) {
        if (listener == null) return;
        if (fill) listener.onAdLoaded();
        else listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }
}
