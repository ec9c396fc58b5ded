/*
 * Picks store-specific web links and opens them, based on which store client packages are
 * installed on the device. Each link chooser checks the same order: one store package, then a
 * second, then either of two others, and finally the os.name test picks between two fallback
 * strings. Review links append the app's own package name to a resource prefix, while more-apps
 * links are used as stored. The instance also reports whether mobile or Wi-Fi networking is
 * connected, using the context given to the constructor.
 */
package com.melvevik.lickjungle.guitarguide;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;

import java.util.List;

public class ExternalLinks {
    Context context;

    public ExternalLinks(Context context) {

        this.context = context;
    }

    public String GetEmailUri() {

        return context.getResources().getString(R.string.uri_mail);

    }

    public String GetFacebookUri() {

        return context.getResources().getString(R.string.webfacebook);

    }

    /**
     * Example: with none of the four packages installed and an os.name that lacks "qnx", the
     * result is the webrateus_fallback string followed by the application's package name.
     */
    public static String GetReviewLink(Context context) {
        if (isApplicationInstalledByPackageName(context, "com.amazon.venezia")) {
            return (context.getResources().getString(R.string.webrateus_amazon) + context.getApplicationInfo().packageName);
        } else {
            if (isApplicationInstalledByPackageName(context, "com.slideme.sam.manager")) {
                return (context.getResources().getString(R.string.webrateus_slideme) + context.getApplicationInfo().packageName);
            } else {
                if (isApplicationInstalledByPackageName(context, "com.android.vending") || isApplicationInstalledByPackageName(context, "com.google.market")) {
                    return (context.getResources().getString(R.string.webrateus_google) + context.getApplicationInfo().packageName);
                } else {
                    if (isBlackBerry()) {
                        return (context.getResources().getString(R.string.webrateus_fallback_bb) + context.getApplicationInfo().packageName);
                    }
                    return (context.getResources().getString(R.string.webrateus_fallback) + context.getApplicationInfo().packageName);
                }
            }
        }
    }

    /**
     * Same order as GetReviewLink, but it uses the context argument rather than the stored field
     * and appends nothing.
     */
    public String GetMoreAppsLink(Context context) {
        if (isApplicationInstalledByPackageName(context, "com.amazon.venezia")) {
            return context.getResources().getString(R.string.webmoreapps_amazon);
        } else {
            if (isApplicationInstalledByPackageName(context, "com.slideme.sam.manager")) {
                return context.getResources().getString(R.string.webmoreapps_slideme);
            } else {
                if (isApplicationInstalledByPackageName(context, "com.android.vending") || isApplicationInstalledByPackageName(context, "com.google.market")) {
                    return context.getResources().getString(R.string.webmoreapps_google);
                } else {
                    if (isBlackBerry()) {
                        return context.getResources().getString(R.string.webmoreapps_fallback_bb);
                    }
                    return context.getResources().getString(R.string.webmoreapps_fallback);
                }
            }
        }
    }

    /**
     * Exact, case-sensitive match over every installed package; the loop does not stop at the
     * first hit. A null list or a null name yields false.
     */
    private static boolean isApplicationInstalledByPackageName(Context context, String applicationPackageName) {
        boolean result = false;

        List<PackageInfo> packagelist = context.getPackageManager().getInstalledPackages(0);
        if (packagelist != null && applicationPackageName != null) {
            for (PackageInfo package_element : packagelist) {
                if (applicationPackageName.equals(package_element.packageName)) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * getNetworkInfo returns null when the device lacks that network type; the exception that
     * follows is caught, so the answer is false rather than a crash.
     */
    public boolean isWANConnected() {
        boolean wanconnected = false;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            wanconnected = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
        } catch (Exception e) {
        }

        return wanconnected;
    }

    /**
     * Same approach as isWANConnected, for the Wi-Fi network type.
     */
    public boolean isWifiConnected() {
        boolean wificonnected = false;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            wificonnected = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
        } catch (Exception e) {
        }

        return wificonnected;
    }

    /**
     * True when the os.name system property contains the lowercase "qnx"; the match is
     * case-sensitive.
     */
    protected static boolean isBlackBerry() {
        String OS_NAME = "os.name";
        String BLACKBERRY_OS_NAME = "qnx";
        String osname = System.getProperty(OS_NAME);
        if (osname.contains(BLACKBERRY_OS_NAME)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends a view intent with the text/html type and the browsable category; if no activity can
     * handle it, startActivity throws to the caller.
     */
    public static void OpenBrowser(Context context, String uri) {
        Uri uriAddress = Uri.parse(uri);
        Intent intentBrowser = new Intent(Intent.ACTION_VIEW);
        intentBrowser.setDataAndType(uriAddress, "text/html");
        intentBrowser.addCategory(Intent.CATEGORY_BROWSABLE);
        context.startActivity(intentBrowser);
    }

    /**
     * The store intents carry no MIME type, so the store client can take the link. Unlike
     * GetMoreAppsLink, this does not check the second store package, so a device with only that
     * client reaches the browser fallback.
     */
    public static void OpenMarket(Context context) {
        if (ExternalLinks.isApplicationInstalledByPackageName(context, "com.amazon.venezia")) {
            Intent browsingintent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.webmoreapps_amazon)));
            context.startActivity(browsingintent);
        } else {
            if (ExternalLinks.isApplicationInstalledByPackageName(context, "com.android.vending") || ExternalLinks.isApplicationInstalledByPackageName(context, "com.google.market")) {
                Intent browsingintent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.webmoreapps_google)));
                context.startActivity(browsingintent);
            } else {
                if (ExternalLinks.isBlackBerry()) {
                    ExternalLinks.OpenBrowser(context, context.getResources().getString(R.string.webmoreapps_fallback_bb));
                } else {
                    ExternalLinks.OpenBrowser(context, context.getResources().getString(R.string.webmoreapps_fallback));
                }
            }
        }
    }
}
