// Stand-in for Google Mobile Ads' banner ad manager (AdView.r), not served by any registry; holds
// the loaded ad.
package x3;

/**
 * The banner's ad manager.
 */
public class zq {
    /** The loaded ad, or null before loading and after destroy. */
    public gp i;
}
