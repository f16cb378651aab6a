// Stand-in for Google Mobile Ads' banner view, not served by any registry; shows a plain grey
// placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import ads.AdRequest;
import ads.BannerAd;
import ads.BannerAdManager;

/**
 * A banner placeholder: a light grey box with the word "Ad".
 */
public class AdView extends FrameLayout {
    /** The banner's ad manager; its ad is set once loaded and cleared on destroy. */
    public final BannerAdManager adManager = new BannerAdManager();

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.DKGRAY);
        label.setGravity(Gravity.CENTER);
        label.setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Marks the banner loaded. */
    public void loadAd(AdRequest request) {
        // Ignores the request and fetches nothing, unlike Google Mobile Ads, whose loadAd requests
        // an ad asynchronously and reports the outcome to the AdListener.
        if (adManager.ad == null) {
            adManager.ad = new BannerAd();
        }
    }

    /** Drops the loaded ad. */
    public void destroy() {
        adManager.ad = null;
    }
}
