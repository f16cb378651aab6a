// Stand-in for the chart library (MPAndroidChart), not served by any registry: the line chart view.
// It keeps the data it is given and draws each set as a plain line; no touches, no animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import chart.Chart;
import chart.ChartComponent;
import chart.ChartData;
import chart.Entry;
import chart.IDataSet;
import chart.Legend;
import chart.LineData;
import chart.LineDataSet;
import chart.OnChartValueSelectedListener;
import chart.Utils;
import chart.ViewPortHandler;
import chart.XAxis;
import chart.YAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart that draws its data sets as lines, showing at most the visible x range of the newest
 * entries, on the scale of the left axis.
 */
public class LineChart extends Chart {

    /** The data, or null for none. */
    public ChartData data;

    /** Whether leftAxisTransformer fits the current data and size; onDraw fits it again when not. */
    public boolean offsetsCalculated;

    /** The entries highlighted; none, as nothing is selected without touches. */
    public Entry[] indicesToHighlight;

    /** The touch state. */
    public final ChartTouchListener touchListener = new ChartTouchListener();

    /** The view port: the size of the chart. */
    public final ViewPortHandler viewPortHandler = new ViewPortHandler();

    /** Maps values of the left axis to pixels, fitted in onDraw. */
    public final Matrix leftAxisTransformer = new Matrix();

    /** Jobs to run once the chart has a size. */
    public final List<Runnable> jobs = new ArrayList<>();

    private final ChartComponent description = new ChartComponent();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private float visibleXRange = Float.MAX_VALUE;
    /**
     * Starts true here, while MPAndroidChart keeps the grid background off until
     * setDrawGridBackground(true).
     */
    private boolean drawGridBackground = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The touch state: the entry last highlighted by a touch (none without touches).
     */
    public static final class ChartTouchListener {
        public Entry lastHighlighted;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        // Nothing is ever selected without touches, so the listener is never called.
    }

    public ChartComponent getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    // The chart takes no gestures, so the gesture settings change nothing.
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    /** Whether a grey area is drawn behind the lines. */
    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** At most this many x units are shown, the newest ones. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRange = maxXRange;
    }

    /** Sets the data and fits the axes to it. */
    public void setData(LineData data) {
        this.data = data;
        offsetsCalculated = false;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return (LineData) data;
    }

    /** @return Whether the chart has no entries. */
    public boolean isEmpty() {
        return data == null || data.getEntryCount() <= 0;
    }

    /** Fits the left and right axes to the data after it changed. */
    public void notifyDataSetChanged() {
        LineData lineData = getData();
        if (lineData == null || lineData.getEntryCount() <= 0)
            return;
        fitAxis(axisLeft, lineData.leftAxisMin, lineData.leftAxisMax);
        fitAxis(axisRight, lineData.rightAxisMin, lineData.rightAxisMax);
        offsetsCalculated = false;
    }

    private static void fitAxis(YAxis axis, float dataMin, float dataMax) {
        if (dataMin > dataMax)
            return; // no set on this axis
        // No spacing is added here, while MPAndroidChart's YAxis by default widens the data range
        // by 10% at top and bottom.
        float min = axis.customAxisMin ? axis.axisMinimum : dataMin;
        float max = Math.max(dataMax, min + 1f);
        axis.axisMinimum = min;
        axis.axisMaximum = max;
        axis.axisRange = Math.abs(max - min);
    }

    /** Fits the view to the data again and redraws. */
    public void fitScreen() {
        offsetsCalculated = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewPortHandler.chartWidth = w;
        viewPortHandler.chartHeight = h;
        offsetsCalculated = false;
        for (Runnable job : jobs)
            post(job);
        jobs.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LineData lineData = getData();
        if (isEmpty() || lineData.dataSets == null)
            return;
        float width = canvas.getWidth(), height = canvas.getHeight();
        float pad = Utils.convertDpToPixel(10f);
        // the newest entries, at most visibleXRange of x
        float xStart = Math.max(lineData.xMin, lineData.xMax - visibleXRange);
        // With a visible range set, MPAndroidChart starts at the smallest x and needs moveViewToX
        // to show the newest entries, while this stub always shows them.
        float xEnd = Math.max(lineData.xMax, xStart + 1f);
        if (!offsetsCalculated || width != viewPortHandler.chartWidth || height != viewPortHandler.chartHeight) {
            leftAxisTransformer.reset();
            // Sets on the right axis are scaled to the left axis too, while MPAndroidChart maps
            // each set with its own axis's transformer.
            leftAxisTransformer.postTranslate(-xStart, -axisLeft.axisMinimum);
            leftAxisTransformer.postScale((width - 2 * pad) / (xEnd - xStart), -(height - 2 * pad) / Math.max(axisLeft.axisRange, 1f));
            leftAxisTransformer.postTranslate(pad, height - pad);
            offsetsCalculated = true;
        }
        canvas.save();
        canvas.clipRect(pad, pad, width - pad, height - pad);
        if (drawGridBackground) {
            gridPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(pad, pad, width - pad, height - pad, gridPaint);
        }
        for (IDataSet set : lineData.dataSets) {
            if (!(set instanceof LineDataSet) || set.getEntryCount() == 0)
                continue;
            LineDataSet line = (LineDataSet) set;
            float[] points = new float[2 * set.getEntryCount()];
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                points[2 * i] = entry.x;
                points[2 * i + 1] = entry.y;
            }
            leftAxisTransformer.mapPoints(points);
            Path path = new Path();
            path.moveTo(points[0], points[1]);
            for (int i = 2; i < points.length; i += 2)
                path.lineTo(points[i], points[i + 1]);
            // Only the line is drawn, with no circles, value labels, axes, grid lines, legend or
            // description, all of which MPAndroidChart draws by default.
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(line.colors.isEmpty() ? Color.BLACK : line.colors.get(0));
            linePaint.setStrokeWidth(line.lineWidth);
            canvas.drawPath(path, linePaint);
        }
        canvas.restore();
    }
}
