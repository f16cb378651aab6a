// Stand-in for the chart library (MPAndroidChart), not served by any registry: what every data set
// offers.
package chart;

/**
 * A data set: entries measured against one axis.
 */
public interface IDataSet {

    /** Sets the colour of the value labels. */
    void setValueTextColor(int color);

    /** @return The number of entries. */
    int getEntryCount();

    /**
     * Adds an entry at the end.
     * @return Whether it was added (a null entry is not).
     */
    boolean addEntry(Entry entry);

    /** @return The axis the entries are measured against. */
    YAxis.AxisDependency getAxisDependency();

    /** @return The entry at a position. */
    Entry getEntryForIndex(int index);
}
