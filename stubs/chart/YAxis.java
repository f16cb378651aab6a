// Stand-in for the chart library (MPAndroidChart), not served by any registry: a y axis of the
// chart.
package chart;

/**
 * A y axis of a chart, on its left or right side.
 */
public class YAxis extends ChartComponent {

    /** The side of the chart that an axis, and the data sets that use it, belong to. */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    /** Whether grid lines are drawn along the axis. */
    public boolean drawGridLines = true;

    /** Whether axisMinimum is the fixed minimum, instead of the data's. */
    public boolean customAxisMin;

    /** The axis maximum. */
    public float axisMaximum;

    /** The axis minimum. */
    public float axisMinimum;

    /** The axis range, axisMaximum - axisMinimum. */
    public float axisRange;
}
