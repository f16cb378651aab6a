/*
 * Logs the full-screen ad lifecycle for the main screen and, once the ad is dismissed, drops the
 * owning activity's held interstitial ad.
 */
package com.welvaren.luxmeter.activity;

import android.util.Log;

import ads.FullScreenContentCallback;

public class InterstitialContentCallback extends FullScreenContentCallback {

    public final MainActivity.AdOwner host;

    public InterstitialContentCallback(MainActivity.AdOwner adOwner) {
        host = adOwner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("MainActivity", "Ad was dismissed.");
        // Clearing the activity's reference on dismissal means the dismissed ad object is no
        // longer held there; failing to show or showing leaves it in place.
        host.activity.interstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(ads.AdError adError) {
        Log.d("MainActivity", "Ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("MainActivity", "Ad was shown.");
    }
}
