// Stand-in for Google Mobile Ads' LoadAdError, not served by any registry; an AdError of a failed
// load.
package ads;

/**
 * The error of a failed ad load.
 */
public class AdErrorInfo extends AdError {
    public AdErrorInfo(int code, String message, String domain) {
        super(code, message, domain);
    }
}
