// Stand-in for the chart library (MPAndroidChart), not served by any registry: one entry (point)
// of a data set.
package g2;

/**
 * A point of a data set.
 */
public class f_2 {

    /** The y value. */
    public float r;

    /** The x value. */
    public float t;

    public f_2(float x, float y) {
        t = x;
        r = y;
    }
}
