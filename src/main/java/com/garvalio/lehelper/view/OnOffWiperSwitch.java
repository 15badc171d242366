/*
 * Draws a rounded track with a round knob and flips its state on every click. The view registers
 * itself as its own click listener, so calling setOnClickListener from outside would replace the
 * toggle. setChecked only redraws, while a click also calls the listener with the new state.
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
 * A two-state slide switch: a tap flips the state, draws the knob on the other side and tells the
 * listener. setChecked does not call the listener.
 */
public class OnOffWiperSwitch extends View implements View.OnClickListener {

    public interface OnChangedListener {
        void onChanged(OnOffWiperSwitch wiperSwitch, boolean checkState);
    }

    private boolean checked;
    private OnChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public OnOffWiperSwitch(Context context) {
        this(context, null);
    }

    public OnOffWiperSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Setting itself as click listener makes a tap run onClick below.
        setClickable(true);
        setOnClickListener(this);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The state flips and a redraw is queued before the listener runs, so the listener already
        // reads the new state through isChecked.
        checked = !checked;
        invalidate();
        if (listener != null) {
            listener.onChanged(this, checked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // The default size is 56 by 28 dp, adjusted by resolveSize to the parent's spec; at
        // density 2 that is 112 by 56 pixels.
        setMeasuredDimension(resolveSize((int) (56 * d), widthMeasureSpec), resolveSize((int) (28 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // A radius of half the height makes the track ends semicircles and sets the knob size.
        float r = h / 2f;
        paint.setColor(checked ? Color.rgb(0x3f, 0x9a, 0xf5) : Color.LTGRAY);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob centre sits r from the left when off and r from the right when on; with 112 by
        // 56 pixels that is x 28 or 84, radius 26.
        canvas.drawCircle(checked ? w - r : r, r, r - 2, paint);
    }
}
