// Stand-in for the chart library (MPAndroidChart), not served by any registry: a y axis of the
// chart.
package f2;

import chart.ChartComponent;

/**
 * A y axis of a chart, on its left or right side.
 */
public class i_2 extends ChartComponent {

    /** The side of the chart that an axis, and the data sets that use it, belong to. */
    public enum a_2 {
        LEFT, RIGHT
    }

    /** Whether grid lines are drawn along the axis. */
    public boolean p = true;

    /** Whether y is the fixed minimum, instead of the data's. */
    public boolean w;

    /** The axis maximum. */
    public float x;

    /** The axis minimum. */
    public float y;

    /** The axis range, x - y. */
    public float z;
}
