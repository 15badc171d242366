// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), which no registry here serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/** One slice per entry, its angle in proportion to the value, with the value or percentage on it. */
public class PieChart extends Chart<PieData> {
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean usePercentValues;
    private final RectF circleBox = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHoleRadius(float percent) { holeRadiusPercent = percent; }
    public void setTransparentCircleRadius(float percent) { transparentCircleRadiusPercent = percent; }
    public void setRotationAngle(float angle) { rotationAngle = angle; }
    /**
     * The flag is stored but never read here, so dragging never spins the chart, unlike the
     * library, where it enables rotation by touch.
     */
    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }
    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }
    public boolean isUsePercentValuesEnabled() { return usePercentValues; }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        for (Entry e : set.getYVals()) {
            if (e.getXIndex() >= mData.getXValCount()) continue;
            labels.add(mData.getXVals().get(e.getXIndex()));
            colors.add(set.getColor(e.getXIndex()));
        }
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF c = viewPortHandler.getContentRect();
        float radius = Math.min(c.width(), c.height()) / 2f;
        circleBox.set(c.centerX() - radius, c.centerY() - radius, c.centerX() + radius, c.centerY() + radius);
        PieDataSet set = mData.getDataSet();
        float sum = set.getYValueSum();
        float angle = rotationAngle;
        for (Entry e : set.getYVals()) {
            float sweep = sum == 0 ? 0 : 360f * e.getVal() / sum * phaseY;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(e.getXIndex()));
            canvas.drawArc(circleBox, angle + set.getSliceSpace() / 2, Math.max(0, sweep - set.getSliceSpace()), true, paint);
            double mid = Math.toRadians(angle + sweep / 2);
            float r = radius * (holeRadiusPercent > 0 ? (1 + holeRadiusPercent / 100f) / 2 : 0.65f);
            // Percent mode formats the text itself with one decimal and bypasses the data set's
            // formatter in this stub, whereas the library hands the percentage to the value
            // formatter.
            String text = usePercentValues && sum != 0
                    ? String.format(java.util.Locale.US, "%.1f %%", e.getVal() / sum * 100f) : set.formatValue(e, 0);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(set.getValueTextColor());
            textPaint.setTextSize(set.getValueTextSize() * density);
            canvas.drawText(text, c.centerX() + (float) Math.cos(mid) * r, c.centerY() + (float) Math.sin(mid) * r, textPaint);
            angle += sweep;
        }
        if (transparentCircleRadiusPercent > holeRadiusPercent) {
            paint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawCircle(c.centerX(), c.centerY(), radius * transparentCircleRadiusPercent / 100f, paint);
        }
        if (holeRadiusPercent > 0) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(c.centerX(), c.centerY(), radius * holeRadiusPercent / 100f, paint);
        }
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight h) {
        // Every highlighted slice puts the marker at the circle's centre in this stub, unlike the
        // library, which places it along the slice's angle.
        return new float[]{circleBox.centerX(), circleBox.centerY()};
    }

    /** The slice under the touch point, by its angle from the rotation start. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        float dx = x - circleBox.centerX(), dy = y - circleBox.centerY();
        if (Math.sqrt(dx * dx + dy * dy) > circleBox.width() / 2) return null;
        float a = (float) Math.toDegrees(Math.atan2(dy, dx));
        a = ((a - rotationAngle) % 360 + 360) % 360;
        PieDataSet set = mData.getDataSet();
        float sum = set.getYValueSum(), acc = 0;
        for (Entry e : set.getYVals()) {
            acc += sum == 0 ? 0 : 360f * e.getVal() / sum;
            if (a <= acc) return new Highlight(e.getXIndex(), 0);
        }
        return null;
    }
}
