package app.callbacks;

import android.util.Log;

import ads.AdErrorInfo;

import com.welvaren.luxmeter.activity.StorageActivity;

import interstitial.AdLoadCallback;
import interstitial.InterstitialAd;

/**
 * Listener used for loading an ad to be shown on the storage activity.
 */
public class StorageAdLoadListener extends AdLoadCallback {
    /** The storage activity on which ads shall be shown. */
    public final StorageActivity activity;

    /**
     * Passes the activity for accessing the fields.
     *
     * @param activity The storage activity.
     */
    public StorageAdLoadListener(final StorageActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles a failure to load an ad by running the pending action.
     *
     * @param error The load error.
     */
    @Override
    public void onAdFailedToLoad(final AdErrorInfo error) {
        // A failed load runs the pending action at once, so the request still completes without an
        // ad.
        switch (activity.pendingAction) {
            case "deleteAll":
                activity.deleteAllData();
                break;
            case "shareAll":
                activity.shareAllItems();
                break;
            case "shareItem":
                activity.shareItem(activity.pendingViewHolder);
                break;
            default:
                break;
        }
        // Cleared so a later callback cannot repeat the action.
        activity.pendingAction = "";
        Log.d(activity.tag, error.message);
        activity.interstitialAd = null;
    }

    /**
     * Stores the loaded ad and registers its content callback.
     *
     * @param o The ad which was loaded.
     */
    @Override
    public void onAdLoaded(final Object o) {
        // The cast assumes the loaded object is an InterstitialAd; anything else throws
        // ClassCastException.
        final InterstitialAd ad = (InterstitialAd)o;
        activity.interstitialAd = ad;
        Log.i(activity.tag, "onAdLoaded");
        // The callback runs the pending action when the ad is dismissed or fails to show. It needs
        // this listener to reach the activity.
        ad.setFullScreenContentCallback(new StorageAdCallback(this));
    }
}
