/*
 * Custom View that keeps one boolean and draws it itself. It registers itself as its own click
 * listener, so a tap flips the state, asks for a redraw and notifies the OnChangedListener, while
 * setChecked changes the state silently. onMeasure asks for 50 by 28 dp, and onDraw scales the
 * track and knob to whatever size the parent grants.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.view.xlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a knob. A tap flips it and tells the listener.
 */
public class WiperSwitch extends View implements View.OnClickListener {

    public interface OnChangedListener {
        void onChanged(WiperSwitch wiperSwitch, boolean checkState);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Starts false; only onClick and setChecked change it.
     */
    private boolean checked;
    private OnChangedListener listener;

    public WiperSwitch(Context context) {
        this(context, null);
    }

    public WiperSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A View has one click listener, so a later setOnClickListener call from outside replaces
        // the flip behaviour.
        setOnClickListener(this);
    }

    public boolean isChecked() {
        return checked;
    }

    /** Sets the state without telling the listener. */
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        checked = !checked;
        // The state change and redraw request come before the listener, so isChecked inside
        // onChanged already reports the new value.
        invalidate();
        if (listener != null) {
            listener.onChanged(this, checked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the wished size unless the parent's spec is EXACTLY or a smaller
        // AT_MOST; at density 3 the wish is 150 by 84 px.
        int w = resolveSize((int) (50 * density), widthMeasureSpec);
        int h = resolveSize((int) (28 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // A corner radius of half the height gives round ends; the knob uses the same radius minus
        // 2 px, so it sits 2 px inside the track edge.
        float r = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(checked ? Color.rgb(0x4c, 0xd9, 0x64) : Color.rgb(0xd0, 0xd0, 0xd0));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob centre is r from the left when off and r from the right when on: for 150 by 84
        // px, r is 42, so cx is 42 or 108.
        float cx = checked ? w - r : r;
        canvas.drawCircle(cx, r, r - 2, paint);
    }
}
