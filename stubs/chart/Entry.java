// Stand-in for the chart library (MPAndroidChart), not served by any registry: one entry (point)
// of a data set.
package chart;

/**
 * A point of a data set.
 */
public class Entry {

    /** The y value. */
    public float y;

    /** The x value. */
    public float x;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
