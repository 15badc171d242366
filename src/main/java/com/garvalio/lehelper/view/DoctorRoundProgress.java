/*
 * Draws a progress ring in fixed colours: a full grey circle, a blue arc from the top going
 * clockwise over progress/100 of the circle, and the number with a percent sign in the middle.
 * setProgress clamps the value and asks for a redraw with postInvalidate, so it can be called from
 * any thread; the setter and getter are synchronized on the view. With no size given by the
 * layout, the view measures itself 80dp square.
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
 * Round progress ring of the doctor's home page: a grey ring, a blue arc for the progress (0-100)
 * and the percentage in the middle.
 */
public class DoctorRoundProgress extends View {

    private static final int MAX = 100;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress = 0;

    public DoctorRoundProgress(Context context) {
        this(context, null);
    }

    public DoctorRoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        ringPaint.setColor(Color.parseColor("#E5E5E5"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6 * density);
        arcPaint.setColor(Color.parseColor("#3E92F4"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        textPaint.setColor(Color.parseColor("#333333"));
    }

    /**
     * Sets the shown progress, kept within 0 and 100, and redraws.
     */
    public synchronized void setProgress(int progress) {
        // Clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 80dp, e.g. 240 px at density 3; resolveSize uses an EXACTLY size as given and caps this
        // default at an AT_MOST limit.
        int defaultSize = (int) (80 * getResources().getDisplayMetrics().density);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke so the 6dp ring is not cut off at the view's edges.
        float half = ringPaint.getStrokeWidth() / 2;
        // The shorter side and the top-left corner are used, so in a non-square view the ring sits
        // at the left or top rather than centred.
        float size = Math.min(getWidth(), getHeight());
        oval.set(half, half, size - half, size - half);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // -90 starts at twelve o'clock; the sweep is worked out in float, so progress 25 gives 90
        // degrees, ending at three o'clock.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, arcPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so taking half their sum off moves the baseline
        // down to centre the glyphs: ascent -13 and descent 3 put the baseline at size/2 + 5.
        canvas.drawText(progress + "%", size / 2, size / 2 - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
