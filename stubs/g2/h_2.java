// Stand-in for the chart library (MPAndroidChart), not served by any registry: a line data set,
// the entries drawn as one line and its look.
package g2;

import android.graphics.Color;

import f2.i_2;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of one line, with its label and look.
 */
public class h_2 implements k2.e_2 {

    /** The entries, in the order added. */
    public final List<f_2> entries;

    /** The label, shown in the legend. */
    public final String label;

    /** The line colours; the first is the line's. */
    public List<Integer> a = new ArrayList<>();

    /** The colours of the value labels. */
    public List<Integer> b = new ArrayList<>();

    /** The axis the entries are measured against. */
    public i_2.a_2 d = i_2.a_2.LEFT;

    /** Whether the values are written next to the points. */
    public boolean j = true;

    /** Text size of the value labels, in pixels. */
    public float m = o2.g_2.d(17f);

    /** Colour of a highlighted point. */
    public int t = Color.rgb(255, 187, 115);

    /** Colour and alpha of the area under the line. */
    public int x = Color.rgb(140, 234, 255), y = 85;

    /** Width of the line, in pixels. */
    public float z = o2.g_2.d(2.5f);

    /** The colours of the point circles. */
    public List<Integer> B = new ArrayList<>();

    /** Radius of the point circles, in pixels. */
    public float D = o2.g_2.d(8f);

    /**
     * @param entries The entries, or null for none yet.
     * @param label The label.
     */
    public h_2(List<f_2> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<>();
        this.label = label;
        a.add(Color.rgb(140, 234, 255));
        b.add(Color.BLACK);
        B.add(Color.rgb(140, 234, 255));
    }

    /** Sets the colour of the value labels. */
    @Override
    public void J(int color) {
        b.clear();
        b.add(color);
    }

    @Override
    public int P() {
        return entries.size();
    }

    @Override
    public boolean r(f_2 entry) {
        return entry != null && entries.add(entry);
    }

    @Override
    public i_2.a_2 M() {
        return d;
    }

    @Override
    public f_2 getEntryForIndex(int index) {
        return entries.get(index);
    }
}
