// Stand-in for the chart library (MPAndroidChart), not served by any registry: its unit helper.
package chart;

import android.content.res.Resources;

/**
 * Unit conversion.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * @param dp A length in density-independent pixels.
     * @return The length in pixels on this device's screen.
     */
    public static float convertDpToPixel(float dp) {
        // Uses the system density with no init, while MPAndroidChart returns dp unscaled until
        // Utils.init is called.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
