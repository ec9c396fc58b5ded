/* Stand-in for the Google consent SDK, which no registry here serves; no location server is reached. */
package com.google.ads.consent;

import android.content.Context;

/** With no server to ask, the location stays unknown unless a test says otherwise. */
public class ConsentInformation {
    private static boolean testOutsideEea = false;

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation();
    }

    /** For tests only: reports the request's location as known and outside the EEA. */
    public static void setTestLocationOutsideEea(boolean outside) {
        testOutsideEea = outside;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return !testOutsideEea;
    }
}
