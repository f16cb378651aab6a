// Stand-in for the chart library (MPAndroidChart), not served by any registry: a line data set,
// the entries drawn as one line and its look.
package chart;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of one line, with its label and look.
 */
public class LineDataSet implements ILineDataSet {

    /** The entries, in the order added. */
    public final List<Entry> entries;

    /** The label, shown in the legend. */
    public final String label;

    /** The line colours; the first is the line's. */
    public List<Integer> colors = new ArrayList<>();

    /** The colours of the value labels. */
    public List<Integer> valueColors = new ArrayList<>();

    /** The axis the entries are measured against. */
    public YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    /** Whether the values are written next to the points. */
    public boolean drawValues = true;

    /** Text size of the value labels, in pixels. */
    public float valueTextSize = Utils.convertDpToPixel(17f);

    /** Colour of a highlighted point. */
    public int highLightColor = Color.rgb(255, 187, 115);

    /** Colour and alpha of the area under the line. */
    public int fillColor = Color.rgb(140, 234, 255), fillAlpha = 85;

    /** Width of the line, in pixels. */
    public float lineWidth = Utils.convertDpToPixel(2.5f);

    /** The colours of the point circles. */
    public List<Integer> circleColors = new ArrayList<>();

    /** Radius of the point circles, in pixels. */
    public float circleRadius = Utils.convertDpToPixel(8f);

    /**
     * @param entries The entries, or null for none yet.
     * @param label The label.
     */
    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<>();
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
        valueColors.add(Color.BLACK);
        circleColors.add(Color.rgb(140, 234, 255));
    }

    /** Sets the colour of the value labels. */
    @Override
    public void setValueTextColor(int color) {
        valueColors.clear();
        valueColors.add(color);
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public boolean addEntry(Entry entry) {
        return entry != null && entries.add(entry);
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }
}
