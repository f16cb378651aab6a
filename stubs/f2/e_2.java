// Stand-in for the chart library (MPAndroidChart), not served by any registry: the chart's legend.
package f2;

import chart.ChartComponent;

/**
 * The legend of a chart.
 */
public class e_2 extends ChartComponent {

    /** The shape of the legend's keys as a code (6: a line). */
    public int k = 4;
}
