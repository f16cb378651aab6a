// Stand-in for the chart library (MPAndroidChart), not served by any registry: the chart's view
// port.
package o2;

/**
 * The area a chart draws in.
 */
public class h_2 {

    /** Width and height of the chart, 0 until it has been laid out. */
    public float c, d;
}
