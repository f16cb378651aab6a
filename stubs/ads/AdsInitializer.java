// Stand-in for Google Mobile Ads' MobileAds.initialize, not served by any registry; reports
// completion at once.
package ads;

import android.content.Context;

import initialization.InitializationListener;
import initialization.InitializationStatus;

/**
 * Starts the ads.
 */
public final class AdsInitializer {
    private AdsInitializer() {}

    /** Initializes the ads and reports completion to the listener. */
    public static void initialize(Context context, InitializationListener listener) {
        // Answers at once, unlike MobileAds.initialize, which reports later.
        listener.onInitializationComplete(new InitializationStatus(true));
    }
}
