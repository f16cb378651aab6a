// Stand-in for the chart library (MPAndroidChart), not served by any registry: the chart's data,
// the data sets it draws.
package chart;

import java.util.ArrayList;
import java.util.List;

/**
 * The data a chart shows: its data sets, each holding entries.
 */
public abstract class ChartData {

    /** The data sets; may be set to null, which counts as none. */
    public List<IDataSet> dataSets = new ArrayList<>();

    /**
     * Recomputes what the data derives from its sets. Call it after the sets or their entries
     * changed.
     */
    public abstract void notifyDataChanged();

    /**
     * @return The number of entries over all data sets.
     */
    public int getEntryCount() {
        int count = 0;
        // Null sets count as no entries here, while MPAndroidChart's loop has no such check.
        if (dataSets != null) {
            for (IDataSet set : dataSets) {
                count += set.getEntryCount();
            }
        }
        return count;
    }
}
