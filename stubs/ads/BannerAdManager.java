// Stand-in for Google Mobile Ads' banner ad manager (AdView.adManager), not served by any registry;
// holds the loaded ad.
package ads;

/**
 * The banner's ad manager.
 */
public class BannerAdManager {
    /** The loaded ad, or null before loading and after destroy. */
    public BannerAd ad;
}
