package app.callbacks;

import chart.ChartData;

import com.welvaren.luxmeter.activity.MainActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.List;

/**
 * OnButtonCheckedListener for the app's unit toggle between lux and foot-candles (Fc).
 */
public final class UnitToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    /** The main activity. */
    public final MainActivity activity;

    /**
     * Requires an activity in which the toggle is placed.
     * @param activity The main activity.
     */
    public UnitToggleListener(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Resolves the logic for the unit toggle. Converts all of the lux readings to foot-candles and vice versa.
     * Redraws the chart with the selected unit. Persists the unit in the shared preferences.
     * @param materialButtonToggleGroup The toggle.
     * @param checkedId The ID of the selected button.
     * @param isChecked Whether the button selected was checked or not. Unchecked ignored.
     */
    @Override
    public void onButtonChecked(final MaterialButtonToggleGroup materialButtonToggleGroup, final int checkedId,
                                final boolean isChecked) {
        // The group also reports the button it unchecks; only the one checked switches the unit.
        if (!isChecked) {
            return;
        }
        // The button label, not checkedId, picks the unit. Any label other than "Lux" takes the
        // foot-candle branch, so renaming the button changes the behavior.
        final CharSequence text = ((MaterialButton)activity.findViewById(checkedId)).getText();
        if (text.equals("Lux")) {
            activity.unit = "lux";
            // A fresh editor is taken in each branch and applied once after the if, so the unit is
            // written once per event.
            activity.preferencesEditor = activity.preferences.edit();
            activity.preferencesEditor.putString("unit", "lux");
            activity.maxValue *= 10.76391;
            activity.minValue = 1000000.f;
            activity.scaledMin *= 10.76391;
            activity.minText.setText(activity.decimalFormat.format(activity.scaledMin));
            activity.scaledMax *= 10.76391;
            activity.maxText.setText(activity.decimalFormat.format(activity.scaledMax));
            activity.scaledAverage *= 10.76391;
            activity.averageText.setText(activity.decimalFormat.format(activity.scaledAverage));
            // Clears the chart's data and highlights
            activity.lineChart.data = null;
            activity.lineChart.offsetsCalculated = false;
            activity.lineChart.indicesToHighlight = null;
            activity.lineChart.touchListener.lastHighlighted = null;
            activity.lineChart.invalidate();
            // Runs only after the old chart state is dropped, so the rebuild starts from nothing.
            activity.setupChart();
        }
        else {
            activity.unit = "fc";
            activity.preferencesEditor = activity.preferences.edit();
            activity.preferencesEditor.putString("unit", "fc");
            activity.maxValue = (float) (activity.maxValue / 10.76391);
            activity.minValue = 1000000.f;
            // Converts lux to foot-candles, for example 100 lux / 10.76391 ≈ 9.29 fc. The cast is
            // needed because dividing by a double literal yields a double.
            activity.scaledMin = (float) (activity.scaledMin / 10.76391);
            activity.minText.setText(activity.decimalFormat.format(activity.scaledMin));
            activity.scaledMax = (float) (activity.scaledMax / 10.76391);
            activity.maxText.setText(activity.decimalFormat.format(activity.scaledMax));
            activity.scaledAverage = (float) (activity.scaledAverage / 10.76391);
            activity.averageText.setText(activity.decimalFormat.format(activity.scaledAverage));
            // Clears the chart's data and highlights
            activity.lineChart.data = null;
            activity.lineChart.offsetsCalculated = false;
            activity.lineChart.indicesToHighlight = null;
            activity.lineChart.touchListener.lastHighlighted = null;
            activity.lineChart.invalidate();
            activity.setupChart();
        }
        // apply() writes asynchronously. A read of "unit" right after may still see the old value
        // on disk, though not through the same preferences object.
        activity.preferencesEditor.apply();

        // Skipped when there is no data or chart, or when there are no entries, so an empty chart
        // is left as it is.
        if (activity.chartData != null && activity.lineChart != null && activity.chartData.getEntryCount() != 0) {
            final ChartData data = activity.chartData;
            final List<?> dataSets = data.dataSets;
            if (dataSets != null) {
                // dataSets can be null, so it is cleared only when present. Listeners are notified
                // either way.
                dataSets.clear();
            }
            data.notifyDataChanged();
            if (!activity.lineChart.isEmpty()) {
                final ChartData shownData = activity.lineChart.data;
                final List<?> shownDataSets = shownData.dataSets;
                if (shownDataSets != null) {
                    shownDataSets.clear();
                }
                shownData.notifyDataChanged();
                activity.lineChart.invalidate();
            }
            activity.lineChart.invalidate();
        }
    }
}
