// Stand-in for the chart library (MPAndroidChart), not served by any registry: the line chart's
// data, with its extremes.
package chart;

/**
 * The data of a line chart: its line data sets and the extremes of their entries.
 */
public class LineData extends ChartData {

    /** Largest and smallest y. */
    public float yMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE;

    /** Largest and smallest x. */
    public float xMax = -Float.MAX_VALUE, xMin = Float.MAX_VALUE;

    /** Largest and smallest y of the sets on the left axis. */
    public float leftAxisMax = -Float.MAX_VALUE, leftAxisMin = Float.MAX_VALUE;

    /** Largest and smallest y of the sets on the right axis. */
    public float rightAxisMax = -Float.MAX_VALUE, rightAxisMin = Float.MAX_VALUE;

    /**
     * Recomputes the extremes from every entry of every set.
     */
    @Override
    public void notifyDataChanged() {
        // Resets even when the sets are null, which leaves the extremes empty, while
        // MPAndroidChart returns before resetting when its sets are null and keeps the old values.
        yMax = xMax = leftAxisMax = rightAxisMax = -Float.MAX_VALUE;
        yMin = xMin = leftAxisMin = rightAxisMin = Float.MAX_VALUE;
        if (dataSets != null) {
            for (IDataSet set : dataSets) {
                calcMinMax(set);
            }
        }
    }

    /**
     * Widens the extremes by the entries of a set.
     * @param set The set, about to be added or already held.
     */
    public void calcMinMax(IDataSet set) {
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry entry = set.getEntryForIndex(i);
            yMax = Math.max(yMax, entry.y);
            yMin = Math.min(yMin, entry.y);
            xMax = Math.max(xMax, entry.x);
            xMin = Math.min(xMin, entry.x);
            if (set.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                leftAxisMax = Math.max(leftAxisMax, entry.y);
                leftAxisMin = Math.min(leftAxisMin, entry.y);
            } else {
                rightAxisMax = Math.max(rightAxisMax, entry.y);
                rightAxisMin = Math.min(rightAxisMin, entry.y);
            }
        }
    }

    /**
     * @param index The position of the set.
     * @return The set at that position, or null when there is none.
     */
    public IDataSet getDataSetByIndex(int index) {
        if (dataSets == null || index < 0 || index >= dataSets.size())
            return null;
        return dataSets.get(index);
    }
}
