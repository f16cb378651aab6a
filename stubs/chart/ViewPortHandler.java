// Stand-in for the chart library (MPAndroidChart), not served by any registry: the chart's view
// port.
package chart;

/**
 * The area a chart draws in.
 */
public class ViewPortHandler {

    /** Width and height of the chart, 0 until it has been laid out. */
    public float chartWidth, chartHeight;
}
