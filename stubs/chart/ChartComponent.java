// Stand-in for the chart library (MPAndroidChart), not served by any registry: the part of a
// chart every component shares (description, legend, axes).
package chart;

import android.graphics.Color;

/**
 * A part of the chart that can be switched off and has a text colour.
 */
public class ChartComponent {

    /** Whether the component is shown. */
    public boolean enabled = true;

    /** The colour of the component's text. */
    public int textColor = Color.BLACK;
}
