// Stand-in for the chart library (MPAndroidChart), not served by any registry: a line data set's
// type.
package chart;

/**
 * A data set drawn as a line.
 */
public interface ILineDataSet extends IDataSet {
}
