// Stand-in for the chart library (MPAndroidChart), not served by any registry: the chart's legend.
package chart;

/**
 * The legend of a chart.
 */
public class Legend extends ChartComponent {

    /** The shape of the legend's keys as a code (6: a line). */
    public int form = 4;
}
