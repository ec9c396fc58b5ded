/*
 * Shows ad banners and interstitials through the Amazon and Google Mobile Ads libraries, using
 * views the caller supplies. The Amazon banner is tried first by loadAmazonAds. When it fails, its
 * listener hides that view and requests a Google banner into the view stored by configGoogleAds,
 * so configGoogleAds must run first for this fallback to happen. The listeners read the two view
 * fields and check them for null, so hideAll also stops later callbacks from showing or loading
 * anything.
 */
package com.melvevik.lickjungle.guitarguide;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

public class Ads {
    private InterstitialAd mInterstitialAd;
    private AdLayout amazonadView = null;
    private AdView mAdView = null;
    private Context context;
    public int beatsMoney = -1;



    /**
     * Initializes the Google Mobile Ads library with the app id from string resources; only the
     * context is kept.
     */
    public Ads(Activity activity, Context context, TextView tvcoins) {
        this.context = context;
        MobileAds.initialize(this.context, this.context.getString(R.string.ads_app_id));
    }

    /**
     * Builds a new interstitial on each call and starts loading it at once; the listener only logs
     * the result, so showing it is left to showInterstitial.
     */
    public void registerGoogleInterstitial(){

        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("ads","Interstitial Loaded ");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("ads","Interstitial error " + errorCode);
            }

        });

    }

    public void showInterstitial()
    {
        // Shows the interstitial only once it has loaded; if registerGoogleInterstitial never ran,
        // the null reference throws and the catch drops it, so the call does nothing.
        try{
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Log.d("ads","Interstitial not loaded");
            }
        }catch (Exception ex){}
    }

    /**
     * Test ads and library logging are turned off before the app key from resources is set; a
     * failure to set the key is only logged.
     */
    public void RegisterAmazonAds(){

        AdRegistration.enableTesting(false);
        AdRegistration.enableLogging(false);

        try {
            AdRegistration.setAppKey(context.getString(R.string.amazon_adkey));
        } catch (Exception e) {
            Log.e("ads","Exception thrown: " + e.toString());
            return;
        }
    }

    /**
     * Hiding also drops both references, so later listener callbacks find null and change nothing,
     * and later pause, resume or amazonNextAd calls throw inside their try blocks and are ignored.
     */
    public void hideAll(){
        Log.d("ads","Hiding ads ");

        if (mAdView!=null) {
            mAdView.setVisibility(View.GONE);
            mAdView = null;
        }

        if (amazonadView!=null) {
            amazonadView.setVisibility(View.GONE);
            amazonadView = null;
        }
    }

    /**
     * Only looks up the banner and attaches visibility handling; no request is made here, because
     * the load comes from the Amazon failure path.
     */
    public void configGoogleAds(View v){
        try{
            mAdView = v.findViewById(R.id.adView);
            mAdView.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    if (mAdView != null) mAdView.setVisibility(View.VISIBLE);
                }

                public void onAdFailedToLoad(int error) {
                    if (mAdView!=null) mAdView.setVisibility(View.GONE);
                }
            });

        }catch (Exception ex){}
    }

    public void loadAmazonAds(View v){
        try{
            amazonadView = v.findViewById(R.id.amazonadview);
            amazonadView.setListener(new com.amazon.device.ads.AdListener() {
                @Override
                public void onAdLoaded(Ad ad, AdProperties adProperties) {
                    if (amazonadView!=null) amazonadView.setVisibility(View.VISIBLE);
                    if (mAdView!=null) mAdView.setVisibility(View.GONE);
                }

                @Override
                public void onAdFailedToLoad(Ad ad, AdError error) {
                    // Hides the Amazon view and requests a Google banner, but only if
                    // configGoogleAds has already stored one.
                    try{
                        //load google ads
                        if (amazonadView!=null) amazonadView.setVisibility(View.GONE);
                        if (mAdView!=null){
                            AdRequest adRequest = new AdRequest.Builder().build();
                            if (mAdView!=null) mAdView.loadAd(adRequest);
                        }
                    }catch(Exception ex){};
                }

                @Override
                public void onAdExpanded(Ad ad) {
                }

                @Override
                public void onAdCollapsed(Ad ad) {
                }

                @Override
                public void onAdDismissed(Ad ad) {
                }
            });

            AdTargetingOptions adOptions = new AdTargetingOptions();
            amazonadView.loadAd(adOptions);

        }catch (Exception ex){}
    }

    /**
     * Requests another ad into the same view and reuses the listener set by loadAmazonAds; before
     * that method has run the view is null and the call does nothing.
     */
    public void amazonNextAd(){
        try{
            AdTargetingOptions adOptions = new AdTargetingOptions();
            amazonadView.loadAd(adOptions);
        }catch (Exception ex){}
    }

    public void checkUnlockedLicks(int beatsmoney, int bosscount, NavigationView navigationView){
    }

    /**
     * Resume and pause act on the Google banner only; any exception, such as a null view after
     * hideAll, is ignored.
     */
    public void resumeAds(){
        try {
            mAdView.resume();
        } catch (Exception ex) {
        }
    }

    public void pauseAds(){
        try {
            mAdView.pause();
        } catch (Exception ex) {
        }
    }

    public void destroyAds() {
        try {
            amazonadView.destroy();
            mAdView.destroy();
        } catch (Exception ex) {
        }
    }
    public void stopTapjoy() {
    }

    public void tapjoySpend(int beats, int beatsMoney) {
    }

    public void startTapjoy() {
    }

    public void configureTapjoy() {
    }

    public void tapjoyShowOffers() {
    }
}
