// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback, not served by any registry; does
// nothing unless overridden.
package interstitial;

import ads.AdErrorInfo;

/**
 * Hears the outcome of an ad load.
 */
public abstract class AdLoadCallback {
    /** Receives the loaded ad. */
    public void onAdLoaded(Object ad) {}

    /** Receives the load error. */
    public void onAdFailedToLoad(AdErrorInfo error) {}
}
