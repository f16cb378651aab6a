// Stand-in for Google Mobile Ads' FullScreenContentCallback, not served by any registry; does
// nothing unless overridden.
package ads;

/**
 * Hears a full-screen ad being shown, dismissed or failing to show.
 */
public class FullScreenContentCallback {
    /**
     * Lacks FullScreenContentCallback's onAdClicked and onAdImpression.
     */
    public void onAdDismissedFullScreenContent() {}

    public void onAdFailedToShowFullScreenContent(AdError adError) {}

    public void onAdShowedFullScreenContent() {}
}
