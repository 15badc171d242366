// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), which no registry here serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Charts on an x/y grid: one slot per x label, the y range from 0 to the data's maximum (or the
 * left axis' fixed maximum), with axis lines and x labels.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {

    protected final XAxis xAxis = new XAxis();
    protected final YAxis axisLeft = new YAxis();
    protected final YAxis axisRight = new YAxis();
    protected boolean drawGridBackground = true;
    protected int gridBackgroundColor = Color.rgb(240, 240, 240);
    protected boolean drawBorders;
    /**
     * These drag, scale and pinch-zoom flags are only stored, and the stub never pans or zooms;
     * the library lets the user drag and pinch by default.
     */
    protected boolean dragEnabled = true, scaleEnabled = true, pinchZoom;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public void setDrawGridBackground(boolean b) { drawGridBackground = b; }
    public void setGridBackgroundColor(int c) { gridBackgroundColor = c; }
    public void setDrawBorders(boolean b) { drawBorders = b; }
    public void setDragEnabled(boolean b) { dragEnabled = b; }
    public void setScaleEnabled(boolean b) { scaleEnabled = b; }
    public void setPinchZoom(boolean b) { pinchZoom = b; }

    protected int slotCount() {
        int n = mData.getXValCount();
        for (DataSet<? extends Entry> s : mData.getDataSets())
            for (Entry e : s.getYVals()) n = Math.max(n, e.getXIndex() + 1);
        return Math.max(n, 1);
    }

    protected float yMax() {
        if (axisLeft.hasCustomMax()) return axisLeft.getAxisMaxValue();
        float m = mData.getYMax();
        // The top of the range is the data maximum itself; by default the library leaves 10
        // percent of space above it.
        return m <= 0 ? 1 : m;
    }

    protected float yMin() {
        return Math.min(0, mData.getYMin());
    }

    protected float xCenter(int xIndex) {
        RectF c = viewPortHandler.getContentRect();
        return c.left + c.width() * (xIndex + 0.5f) / slotCount();
    }

    protected float yPixel(float value) {
        RectF c = viewPortHandler.getContentRect();
        float min = yMin(), max = yMax();
        return c.bottom - c.height() * (value - min) / (max - min) * phaseY;
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF c = viewPortHandler.getContentRect();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(c, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        if (drawBorders) canvas.drawRect(c, paint);
        paint.setStrokeWidth(axisLeft.getAxisLineWidth());
        canvas.drawLine(c.left, c.top, c.left, c.bottom, paint);
        paint.setStrokeWidth(xAxis.getAxisLineWidth());
        float axisY = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? c.top : c.bottom;
        // Only the left axis line and the x axis line are drawn, with no grid lines; by default
        // the library also draws the right axis and grid lines.
        canvas.drawLine(c.left, axisY, c.right, axisY, paint);
        paint.setStrokeWidth(0);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(9f * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < mData.getXValCount(); i++) {
            float y = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? c.top - 3 * density : c.bottom + textPaint.getTextSize() + 2 * density;
            canvas.drawText(mData.getXVals().get(i), xCenter(i), y, textPaint);
        }
        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= 4; i++) {
            float v = yMin() + (yMax() - yMin()) * i / 4f;
            float y = c.bottom - c.height() * i / 4f;
            canvas.drawText(String.valueOf(Math.round(v)), c.left - 3 * density, y + textPaint.getTextSize() / 3, textPaint);
        }
        drawSeries(canvas);
    }

    protected abstract void drawSeries(Canvas canvas);

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight h) {
        return new float[]{xCenter(e.getXIndex()), yPixel(e.getVal())};
    }

    /** The nearest x slot, and in it the data set whose value is drawn closest to the touch. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        RectF c = viewPortHandler.getContentRect();
        if (x < c.left || x > c.right) return null;
        int xIndex = (int) ((x - c.left) / c.width() * slotCount());
        int best = -1;
        float bestDist = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            Entry e = mData.getDataSets().get(i).getEntryForXIndex(xIndex);
            if (e == null) continue;
            float d = Math.abs(yPixel(e.getVal()) - y);
            if (d < bestDist) {
                bestDist = d;
                best = i;
            }
        }
        return best < 0 ? null : new Highlight(xIndex, best);
    }
}
