/* Stand-in for the Amazon Mobile Ads SDK, which no registry here serves; no ad server is reached. */
package com.amazon.device.ads;

public final class AdRegistration {
    private static boolean testFill = false;

    private AdRegistration() {
    }

    public static void enableTesting(boolean enabled) {
    }

    public static void enableLogging(boolean enabled) {
    }

    public static void setAppKey(String appKey) {
    }

    /** For tests only: makes the next banner requests fill instead of answering no fill. */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    static boolean fills() {
        return testFill;
    }
}
