// Stand-in for Google Mobile Ads' AdError, not served by any registry; holds code, message and
// domain.
package ads;

/**
 * An ad error.
 */
public class AdError {
    public final int code;
    public final String message;
    public final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }
}
