// Stand-in for the chart library (MPAndroidChart), not served by any registry: the line chart's
// data, with its extremes.
package g2;

import chart.LuxDataSet;

import f2.i_2;

/**
 * The data of a line chart: its line data sets and the extremes of their entries.
 */
public class g_2 extends LuxDataSet {

    /** Largest and smallest y. */
    public float a = -Float.MAX_VALUE, b = Float.MAX_VALUE;

    /** Largest and smallest x. */
    public float c = -Float.MAX_VALUE, d = Float.MAX_VALUE;

    /** Largest and smallest y of the sets on the left axis. */
    public float e = -Float.MAX_VALUE, f = Float.MAX_VALUE;

    /** Largest and smallest y of the sets on the right axis. */
    public float g = -Float.MAX_VALUE, h = Float.MAX_VALUE;

    /**
     * Recomputes the extremes from every entry of every set.
     */
    @Override
    public void notifyDataChanged() {
        a = c = e = g = -Float.MAX_VALUE;
        b = d = f = h = Float.MAX_VALUE;
        if (dataSets != null) {
            for (k2.d_2 set : dataSets) {
                b(set);
            }
        }
    }

    /**
     * Widens the extremes by the entries of a set.
     * @param set The set, about to be added or already held.
     */
    public void b(k2.d_2 set) {
        for (int i = 0; i < set.P(); i++) {
            f_2 entry = set.getEntryForIndex(i);
            a = Math.max(a, entry.r);
            b = Math.min(b, entry.r);
            c = Math.max(c, entry.t);
            d = Math.min(d, entry.t);
            if (set.M() == i_2.a_2.LEFT) {
                e = Math.max(e, entry.r);
                f = Math.min(f, entry.r);
            } else {
                g = Math.max(g, entry.r);
                h = Math.min(h, entry.r);
            }
        }
    }

    /**
     * @param index The position of the set.
     * @return The set at that position, or null when there is none.
     */
    public k2.d_2 c(int index) {
        if (dataSets == null || index < 0 || index >= dataSets.size())
            return null;
        return dataSets.get(index);
    }

    /**
     * @return The number of entries over all sets, which is also the x of the next entry.
     */
    public int e() {
        return getEntryCount();
    }
}
