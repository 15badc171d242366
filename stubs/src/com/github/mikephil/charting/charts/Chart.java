// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), which no registry here serves.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Base of the charts: holds the data, description, legend and marker, lays out the content area,
 * draws the legend and description, and animates the drawing phase. Subclasses draw the data.
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    protected T mData;
    protected String description = "Description";
    protected float descriptionTextSize;
    protected String noDataText = "No chart data available.";
    protected String noDataTextDescription;
    protected boolean touchEnabled = true;
    protected final Legend legend = new Legend();
    protected MarkerView markerView;
    protected Highlight[] indicesToHighlight;
    protected float phaseX = 1f, phaseY = 1f;
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        descriptionTextSize = 9f * density;
    }

    public void setData(T data) {
        mData = data;
        indicesToHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setDescription(String desc) {
        description = desc == null ? "" : desc;
    }

    public String getDescription() {
        return description;
    }

    /** Text size of the description in dp. */
    public void setDescriptionTextSize(float size) {
        // The size given in dp is scaled by density without limits in this stub, whereas the
        // library first clamps it to 6 to 16 dp.
        descriptionTextSize = size * density;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarkerView(MarkerView v) {
        markerView = v;
    }

    public MarkerView getMarkerView() {
        return markerView;
    }

    /** Highlights these values (null clears) and redraws. */
    public void highlightValues(Highlight[] highs) {
        indicesToHighlight = highs;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return indicesToHighlight;
    }

    public void animateY(int durationMillis) {
        animatePhases(durationMillis, false, true);
    }

    public void animateX(int durationMillis) {
        animatePhases(durationMillis, true, false);
    }

    public void animateXY(int durationX, int durationY) {
        // One animator runs both phases over the longer of the two durations here, so X and Y
        // finish together, unlike the library, which animates each axis over its own duration.
        animatePhases(Math.max(durationX, durationY), true, true);
    }

    private void animatePhases(int duration, final boolean x, final boolean y) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (Float) animation.getAnimatedValue();
                if (x) phaseX = v;
                if (y) phaseY = v;
                invalidate();
            }
        });
        animator.start();
    }

    protected boolean hasData() {
        if (mData == null) return false;
        for (DataSet<? extends Entry> s : mData.getDataSets()) if (s.getEntryCount() > 0) return true;
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (!hasData()) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(12f * density);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            if (noDataTextDescription != null && noDataTextDescription.length() > 0) {
                canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f + textPaint.getTextSize() * 1.5f, textPaint);
            }
            return;
        }
        float legendHeight = legend.isEnabled() ? Math.max(legend.getFormSize(), legend.getTextSize()) * density + 8 * density : 0;
        viewPortHandler.setContent(getPaddingLeft() + 30 * density, getPaddingTop() + 12 * density,
                getWidth() - getPaddingRight() - 12 * density, getHeight() - getPaddingBottom() - legendHeight - 16 * density);
        drawData(canvas);
        drawLegend(canvas, getHeight() - getPaddingBottom() - 4 * density);
        if (description.length() > 0) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(descriptionTextSize);
            canvas.drawText(description, getWidth() - getPaddingRight() - 4 * density, getHeight() - getPaddingBottom() - 4 * density, textPaint);
        }
        drawMarker(canvas);
    }

    protected abstract void drawData(Canvas canvas);

    /** The point a highlighted value is drawn at, or null when it is not shown. */
    protected abstract float[] getMarkerPosition(Entry e, Highlight h);

    /** The value under a touch point, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** The legend's labels with their colours: data sets here; pie slices in PieChart. */
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        for (DataSet<? extends Entry> s : mData.getDataSets()) {
            if (s.getLabel() == null || s.getLabel().length() == 0) continue;
            labels.add(s.getLabel());
            colors.add(s.getColor(0));
        }
    }

    private void drawLegend(Canvas canvas, float baseline) {
        if (!legend.isEnabled()) return;
        List<String> labels = new java.util.ArrayList<String>();
        List<Integer> colors = new java.util.ArrayList<Integer>();
        collectLegend(labels, colors);
        textPaint.setTextSize(legend.getTextSize() * density);
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        float form = legend.getFormSize() * density, gap = legend.getXEntrySpace() * density;
        float total = 0;
        for (String l : labels) total += form + 4 * density + textPaint.measureText(l) + gap;
        float x;
        switch (legend.getPosition()) {
            case BELOW_CHART_CENTER: x = (getWidth() - total) / 2f; break;
            // RIGHT_OF_CHART is drawn below the chart at the right edge in this stub, unlike the
            // library, which places that legend beside the chart.
            case BELOW_CHART_RIGHT: case RIGHT_OF_CHART: x = getWidth() - getPaddingRight() - total; break;
            default: x = getPaddingLeft() + 4 * density;
        }
        for (int i = 0; i < labels.size(); i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors.get(i));
            float cy = baseline - textPaint.getTextSize() / 3f;
            if (legend.getForm() == Legend.LegendForm.CIRCLE) canvas.drawCircle(x + form / 2, cy, form / 2, paint);
            else if (legend.getForm() == Legend.LegendForm.LINE) canvas.drawRect(x, cy - density, x + form, cy + density, paint);
            else canvas.drawRect(x, cy - form / 2, x + form, cy + form / 2, paint);
            x += form + 4 * density;
            canvas.drawText(labels.get(i), x, baseline, textPaint);
            x += textPaint.measureText(labels.get(i)) + gap;
        }
    }

    @SuppressWarnings("unchecked")
    private void drawMarker(Canvas canvas) {
        if (markerView == null || indicesToHighlight == null) return;
        for (Highlight h : indicesToHighlight) {
            if (h == null || h.getDataSetIndex() >= mData.getDataSetCount()) continue;
            Entry e = mData.getDataSets().get(h.getDataSetIndex()).getEntryForXIndex(h.getXIndex());
            if (e == null) continue;
            float[] pos = getMarkerPosition(e, h);
            if (pos == null) continue;
            markerView.refreshContent(e, h);
            markerView.draw(canvas, pos[0], pos[1]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasData()) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            highlightValues(h == null ? null : new Highlight[]{h});
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
