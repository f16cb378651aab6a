// Stand-in for the chart library (MPAndroidChart), not served by any registry: its unit helper.
package o2;

import android.content.res.Resources;

/**
 * Unit conversion.
 */
public final class g_2 {

    private g_2() {
    }

    /**
     * @param dp A length in density-independent pixels.
     * @return The length in pixels on this device's screen.
     */
    public static float d(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
