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

import chart.ChartComponent;
import chart.LuxDataSet;

import f2.i_2;

import g2.f_2;
import g2.g_2;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart that draws its data sets as lines, showing at most the visible x range of the newest
 * entries, on the scale of the left axis.
 */
public class LineChart extends e2.b_2 {

    /** The data, or null for none. */
    public LuxDataSet s_3;

    /** Whether v0 fits the current data and size; onDraw fits it again when not. */
    public boolean Q;

    /** The entries highlighted; none, as nothing is selected without touches. */
    public f_2[] R;

    /** The touch state. */
    public final Touch E = new Touch();

    /** The view port: the size of the chart. */
    public final o2.h_2 K = new o2.h_2();

    /** Maps values of the left axis to pixels, fitted in onDraw. */
    public final Matrix v0 = new Matrix();

    /** Jobs to run once the chart has a size. */
    public final List<Runnable> V = new ArrayList<>();

    private final ChartComponent description = new ChartComponent();
    private final f2.e_2 legend = new f2.e_2();
    private final f2.h_2 xAxis = new f2.h_2();
    private final i_2 axisLeft = new i_2();
    private final i_2 axisRight = new i_2();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private float visibleXRange = Float.MAX_VALUE;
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
    public static final class Touch {
        public f_2 t;
    }

    public void setOnChartValueSelectedListener(m2.d_2 listener) {
        // Nothing is ever selected without touches, so the listener is never called.
    }

    public ChartComponent getDescription() {
        return description;
    }

    public f2.e_2 getLegend() {
        return legend;
    }

    public f2.h_2 getXAxis() {
        return xAxis;
    }

    public i_2 getAxisLeft() {
        return axisLeft;
    }

    public i_2 getAxisRight() {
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
    public void setData(g_2 data) {
        s_3 = data;
        Q = false;
        i();
    }

    public g_2 getData() {
        return (g_2) s_3;
    }

    /** @return Whether the chart has no entries. */
    public boolean h() {
        return s_3 == null || s_3.getEntryCount() <= 0;
    }

    /** Fits the left and right axes to the data after it changed. */
    public void i() {
        g_2 data = getData();
        if (data == null || data.getEntryCount() <= 0)
            return;
        fitAxis(axisLeft, data.f, data.e);
        fitAxis(axisRight, data.h, data.g);
        Q = false;
    }

    private static void fitAxis(i_2 axis, float dataMin, float dataMax) {
        if (dataMin > dataMax)
            return; // no set on this axis
        float min = axis.w ? axis.y : dataMin;
        float max = Math.max(dataMax, min + 1f);
        axis.y = min;
        axis.x = max;
        axis.z = Math.abs(max - min);
    }

    /** Fits the view to the data again and redraws. */
    public void n() {
        Q = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        K.c = w;
        K.d = h;
        Q = false;
        for (Runnable job : V)
            post(job);
        V.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        g_2 data = getData();
        if (h() || data.dataSets == null)
            return;
        float width = canvas.getWidth(), height = canvas.getHeight();
        float pad = o2.g_2.d(10f);
        // the newest entries, at most visibleXRange of x
        float xStart = Math.max(data.d, data.c - visibleXRange);
        float xEnd = Math.max(data.c, xStart + 1f);
        if (!Q || width != K.c || height != K.d) {
            v0.reset();
            v0.postTranslate(-xStart, -axisLeft.y);
            v0.postScale((width - 2 * pad) / (xEnd - xStart), -(height - 2 * pad) / Math.max(axisLeft.z, 1f));
            v0.postTranslate(pad, height - pad);
            Q = true;
        }
        canvas.save();
        canvas.clipRect(pad, pad, width - pad, height - pad);
        if (drawGridBackground) {
            gridPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(pad, pad, width - pad, height - pad, gridPaint);
        }
        for (k2.d_2 set : data.dataSets) {
            if (!(set instanceof g2.h_2) || set.P() == 0)
                continue;
            g2.h_2 line = (g2.h_2) set;
            float[] points = new float[2 * set.P()];
            for (int i = 0; i < set.P(); i++) {
                f_2 entry = set.getEntryForIndex(i);
                points[2 * i] = entry.t;
                points[2 * i + 1] = entry.r;
            }
            v0.mapPoints(points);
            Path path = new Path();
            path.moveTo(points[0], points[1]);
            for (int i = 2; i < points.length; i += 2)
                path.lineTo(points[i], points[i + 1]);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(line.a.isEmpty() ? Color.BLACK : line.a.get(0));
            linePaint.setStrokeWidth(line.z);
            canvas.drawPath(path, linePaint);
        }
        canvas.restore();
    }
}
