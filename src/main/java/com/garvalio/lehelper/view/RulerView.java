package com.garvalio.lehelper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.garvalio.lehelper.R;

/**
 * A horizontal scale the user drags (or flings) under a fixed centre line to pick a value, as the
 * health journal uses for blood pressure, pulse, blood sugar, height and weight. The range, the
 * start value and the step come from the rulerMinValue, rulerMaxValue, rulerStartValue and
 * rulerStep attributes (values/rhb.xml). The value snaps to a whole step when the ruler stops.
 */
public class RulerView extends View {

    private float minValue = 0f;
    private float maxValue = 200f;
    private float step = 1f;
    private float currentValue = 100f;
    /** pixels between two ticks */
    private float tickSpacing;
    /** scroll offset in pixels from minValue: offset = (value - min) / step * tickSpacing */
    private float offset;

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private float lastX;
    private RulerChangeListener listener;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        tickSpacing = 8 * density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RulerView);
            minValue = a.getFloat(R.styleable.RulerView_rulerMinValue, minValue);
            maxValue = a.getFloat(R.styleable.RulerView_rulerMaxValue, maxValue);
            step = a.getFloat(R.styleable.RulerView_rulerStep, step);
            currentValue = a.getFloat(R.styleable.RulerView_rulerStartValue, (minValue + maxValue) / 2);
            a.recycle();
        }
        if (step <= 0) {
            step = 1f;
        }
        currentValue = clamp(snap(currentValue));
        offset = valueToOffset(currentValue);
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        tickPaint.setColor(Color.parseColor("#999999"));
        tickPaint.setStrokeWidth(1 * density);
        linePaint.setColor(Color.parseColor("#3CB371"));
        linePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Sets the listener; it hears the start value once the ruler is on screen (the screens set it
     * before they have found their labels), so the caller's labels start filled.
     */
    public void setRulerChangerListener(RulerChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        notifyChanged();
    }

    /** The value under the centre line, a whole number of steps from the minimum. */
    public float getCurrentValue() {
        return currentValue;
    }

    private float valueToOffset(float value) {
        return (value - minValue) / step * tickSpacing;
    }

    private float snap(float value) {
        return minValue + Math.round((value - minValue) / step) * step;
    }

    private float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private float maxOffset() {
        return valueToOffset(maxValue);
    }

    /** Moves the ruler to an offset (clamped) and reports a changed value. */
    private void scrollToOffset(float newOffset) {
        offset = Math.max(0, Math.min(maxOffset(), newOffset));
        float value = clamp(snap(minValue + offset / tickSpacing * step));
        if (value != currentValue) {
            currentValue = value;
            notifyChanged();
        }
        invalidate();
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.onRulerChanged(this, currentValue, offset);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // dragging to the left moves the scale left, i.e. to higher values
                scrollToOffset(offset + (lastX - event.getX()));
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int vx = (int) velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(vx) > minFlingVelocity) {
                    scroller.fling((int) offset, 0, -vx, 0, 0, (int) maxOffset(), 0, 0);
                    invalidate();
                } else {
                    settle();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Brings the scale to rest exactly on the tick of the current value. */
    private void settle() {
        offset = valueToOffset(currentValue);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollToOffset(scroller.getCurrX());
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidate();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float height = getHeight();
        int firstTick = (int) Math.floor((offset - centerX) / tickSpacing) - 1;
        int lastTick = (int) Math.ceil((offset + centerX) / tickSpacing) + 1;
        int tickCount = Math.round((maxValue - minValue) / step);
        for (int i = Math.max(0, firstTick); i <= Math.min(tickCount, lastTick); i++) {
            float x = centerX + i * tickSpacing - offset;
            boolean major = i % 10 == 0;
            float tickHeight = major ? height * 0.45f : (i % 5 == 0 ? height * 0.3f : height * 0.2f);
            canvas.drawLine(x, 0, x, tickHeight, tickPaint);
            if (major) {
                float value = minValue + i * step;
                String label = step < 1 ? String.valueOf(Math.round(value * 10) / 10f) : String.valueOf(Math.round(value));
                canvas.drawText(label, x, height * 0.45f + textPaint.getTextSize() * 1.2f, textPaint);
            }
        }
        canvas.drawLine(centerX, 0, centerX, height * 0.6f, linePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = (int) (60 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }
}
