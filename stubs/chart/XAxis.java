// Stand-in for the chart library (MPAndroidChart), not served by any registry: the chart's x axis.
package chart;

/**
 * The x axis of a chart.
 */
public class XAxis extends ChartComponent {

    /** Whether grid lines are drawn along the axis. */
    public boolean drawGridLines = true;

    /** Whether the first and last labels are kept inside the chart. */
    public boolean avoidFirstLastClipping;
}
