// Stand-in for the ads client's error factory, not served by any registry; makes a load error.
package measurement;

import ads.AdErrorInfo;

/**
 * Makes ad load errors.
 */
public final class ErrorFactory {
    private ErrorFactory() {}

    /** A load error with the code; a null message names the code, a null domain is the ads' own. */
    public static AdErrorInfo create(int code, String message, String domain) {
        return new AdErrorInfo(code, message != null ? message : "Ad error " + code,
                domain != null ? domain : "com.google.android.gms.ads");
    }
}
