// Stand-in for Google Mobile Ads' InterstitialAd, not served by any registry; loads on the main
// looper, shows nothing.
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.AdRequest;
import ads.FullScreenContentCallback;

/**
 * A full-screen ad.
 */
public class InterstitialAd {
    /** The ad unit it was loaded for. */
    public final String adUnitId;
    private FullScreenContentCallback callback;

    public InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads an ad and hands it to the callback on the main looper. */
    public static void load(Context context, String adUnitId, AdRequest request, AdLoadCallback loadCallback) {
        // Always succeeds, ignoring context and request, whereas Google Mobile Ads may call
        // onAdFailedToLoad instead.
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd(adUnitId)));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows the ad: reports it shown, then dismissed. */
    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
