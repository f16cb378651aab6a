// Stand-in for the chart library (MPAndroidChart), not served by any registry: a line data set's
// type.
package k2;

/**
 * A data set drawn as a line.
 */
public interface e_2 extends d_2 {
}
