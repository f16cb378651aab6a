package com.welvaren.luxmeter.activity;

import android.util.Log;

import s2.j_2;

public class InterstitialContentCallback extends j_2 {

    public final MainActivity.AdOwner host;

    public InterstitialContentCallback(MainActivity.AdOwner adOwner) {
        host = adOwner;
    }

    @Override
    public void a() {
        Log.d("MainActivity", "Ad was dismissed.");
        host.activity.interstitialAd = null;
    }

    @Override
    public void b(s2.a_2 adError) {
        Log.d("MainActivity", "Ad failed to show.");
    }

    @Override
    public void c() {
        Log.d("MainActivity", "Ad was shown.");
    }
}
