// Stand-in for the chart library (MPAndroidChart), not served by any registry: the listener for
// selected values. This stand-in takes no touches, so nothing is ever selected and the listener
// has nothing to hear.
package chart;

/**
 * Listens for values selected on a chart.
 */
public interface OnChartValueSelectedListener {
}
