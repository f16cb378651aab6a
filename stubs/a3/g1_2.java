// Stand-in for Google Mobile Ads' client log, not served by any registry; writes to the Android
// log.
package a3;

import android.util.Log;

/**
 * The ads log.
 */
public final class g1_2 {
    private g1_2() {}

    /** Logs an error with its cause. */
    public static void l(String message, Throwable e) {
        Log.e("Ads", message, e);
    }
}
