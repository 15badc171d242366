/*
 * Draws a grey 270-degree track, a green arc over it sized by progress over max, the whole
 * percentage in the centre and the title below it. The setters clamp their input and post a
 * redraw, and onDraw reads the fields back on the next frame. max is kept at 1 or more, so the
 * divisions in onDraw and getPercent never divide by zero.
 */
package com.garvalio.lehelper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An arc-shaped progress gauge with a title and the percentage in its middle, as the health
 * literacy result screens show the answer accuracy. setProgress may be called from any thread.
 */
public class XCArcProgressBar extends View {

    /**
     * Angles run clockwise from three o'clock. The track starts at lower left (135) and ends at
     * lower right (405 = 45), leaving a gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private int max = 100;
    /**
     * The field is volatile, so a value written on another thread is seen by the drawing thread.
     */
    private volatile int progress;
    private String title = "";

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public XCArcProgressBar(Context context) {
        this(context, null);
    }

    public XCArcProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XCArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setStrokeWidth(10 * density);
        backPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(10 * density);
        progressPaint.setColor(Color.parseColor("#3CB371"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#333333"));
    }

    public void setMax(int max) {
        // A zero or negative max becomes 1.
        this.max = max > 0 ? max : 1;
        postInvalidate();
    }

    public int getMax() {
        return max;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        postInvalidate();
    }

    /** Clamped to 0..max. */
    public void setProgress(int progress) {
        // Clamping uses max as it is at the time of the call, so setMax belongs before
        // setProgress. With max 100, -5 becomes 0 and 130 becomes 100.
        this.progress = Math.max(0, Math.min(max, progress));
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** The progress as a whole percentage of max, as drawn in the middle. */
    public int getPercent() {
        // Integer division rounds down: 2 of 3 gives 200 / 3 = 66.
        return progress * 100 / max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = backPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // The arc sits in a square of side size, centred and inset by one stroke width so the
        // round-capped stroke is not cut. A 200 by 150 view with a 30-pixel stroke gives a rect
        // from x 55 to 145 and y 30 to 120.
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        arcRect.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, backPaint);
        // The sweep is 270 times progress over max: 50 of 100 gives 135 degrees.
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * progress / max, false, progressPaint);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        textPaint.setTextSize(size / 6f);
        // The baseline is moved down a third of the text size, so the digits sit about on the
        // centre.
        canvas.drawText(getPercent() + "%", cx, cy + textPaint.getTextSize() / 3f, textPaint);
        textPaint.setTextSize(size / 12f);
        canvas.drawText(title, cx, cy + size / 4f, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) (150 * getResources().getDisplayMetrics().density);
        // The default is a 150dp square. resolveSize keeps an exact size from the parent and caps
        // the default at an at-most limit.
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }
}
