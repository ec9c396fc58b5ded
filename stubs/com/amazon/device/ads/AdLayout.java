/* Stand-in for the Amazon Mobile Ads SDK, which no registry here serves; no ad server is reached. */
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner that shows nothing: each request is answered on the main looper after loadAd returns. */
public class AdLayout extends FrameLayout implements Ad {
    private AdListener listener;

    public AdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd(AdTargetingOptions options) {
        final boolean fill = AdRegistration.fills();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener == null) return;
                if (fill) listener.onAdLoaded(AdLayout.this, new AdProperties());
                else listener.onAdFailedToLoad(AdLayout.this, new AdError());
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
