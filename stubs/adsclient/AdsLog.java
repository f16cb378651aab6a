// Stand-in for the ads client's log, not served by any registry; writes to the Android log.
package adsclient;

import android.util.Log;

/**
 * The ads client's log.
 */
public final class AdsLog {
    private AdsLog() {}

    public static void error(String message, Throwable e) {
        Log.e("Ads", message, e);
    }

    public static void warn(String message, Throwable e) {
        Log.w("Ads", message, e);
    }
}
