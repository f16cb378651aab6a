// Stand-in for the chart library (MPAndroidChart), not served by any registry: what every data set
// offers.
package k2;

import f2.i_2;

import g2.f_2;

/**
 * A data set: entries measured against one axis.
 */
public interface d_2 {

    /** Sets the colour of the value labels. */
    void J(int color);

    /** @return The number of entries. */
    int P();

    /**
     * Adds an entry at the end.
     * @return Whether it was added (a null entry is not).
     */
    boolean r(f_2 entry);

    /** @return The axis the entries are measured against. */
    i_2.a_2 M();

    /** @return The entry at a position. */
    f_2 getEntryForIndex(int index);
}
