package app.callbacks;

import android.util.Log;

import ads.AdError;
import ads.FullScreenContentCallback;

/**
 * Callback that handles the storage ad's various states.
 */
public class StorageAdCallback extends FullScreenContentCallback {

    /** The listener who owns the ad callback. */
    public final StorageAdLoadListener owner;

    /**
     * Passes the owner of the ad callback for accessing certain fields, such as the activity for which the ad was
     * shown.
     *
     * @param owner The ad load listener owning the callbacks.
     */
    public StorageAdCallback(final StorageAdLoadListener owner) {
        this.owner = owner;
    }

    /**
     * Runs the pending action once the ad has been dismissed.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        // pendingAction must be non-null, because switching on a null String throws
        // NullPointerException. Unknown values fall to default and do nothing.
        switch (owner.activity.pendingAction) {
            case "deleteAll":
                owner.activity.deleteAllData();
                break;
            case "shareAll":
                owner.activity.shareAllItems();
                break;
            case "shareItem":
                owner.activity.shareItem(owner.activity.pendingViewHolder);
                break;
            default:
                break;
        }
        // Cleared so that later callbacks for this ad run no action again.
        owner.activity.pendingAction = "";
        // The shown ad is dropped, so the next action does not find it in this field.
        owner.activity.interstitialAd = null;
        Log.d("TAG", "The ad was dismissed.");
    }

    /**
     * Runs the pending action when showing the ad failed.
     *
     * @param adError The error happened.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(final AdError adError) {
        // A failed show still runs the pending action, so the user's request is not lost because
        // no ad appeared.
        switch (owner.activity.pendingAction) {
            case "deleteAll":
                owner.activity.deleteAllData();
                break;
            case "shareAll":
                owner.activity.shareAllItems();
                break;
            case "shareItem":
                owner.activity.shareItem(owner.activity.pendingViewHolder);
                break;
            default:
                break;
        }
        owner.activity.pendingAction = "";
        owner.activity.interstitialAd = null;
        Log.d("TAG", "The ad failed to show.");
    }

    /**
     * Deletes all data when that is the pending action, once the ad is shown.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        // Only deleteAll runs when the ad appears; share actions wait for dismissal or failure.
        if (owner.activity.pendingAction.equals("deleteAll")) {
            owner.activity.deleteAllData();
        }
        Log.d("TAG", "The ad was shown.");
    }
}
