// Stand-in for the chart library (MPAndroidChart), not served by any registry: the chart's x axis.
package f2;

import chart.ChartComponent;

/**
 * The x axis of a chart.
 */
public class h_2 extends ChartComponent {

    /** Whether grid lines are drawn along the axis. */
    public boolean p = true;

    /** Whether the first and last labels are kept inside the chart. */
    public boolean B;
}
