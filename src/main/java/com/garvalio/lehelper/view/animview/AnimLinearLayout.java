/*
 * Slides the content vertically by driving scrollY from a Scroller with a decelerating curve.
 * animScroll starts the Scroller and invalidates; each redraw calls computeScroll, which applies
 * the Scroller's current position and posts another redraw while it is still running. Each real
 * change of offset reaches the listener through onScrollChanged. computeScroll also reports the
 * finish when the final step leaves the offset unchanged, because scrollTo then raises no
 * onScrollChanged.
 */
package com.garvalio.lehelper.view.animview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * LinearLayout whose content can be slid vertically by animating its scrollY; each step is reported
 * to the AnimScrollListener (also plain scrollTo calls).
 */
public class AnimLinearLayout extends LinearLayout {

    private final Scroller scroller;
    private AnimScrollListener animScrollListener;

    public AnimLinearLayout(Context context) {
        this(context, null);
    }

    public AnimLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new DecelerateInterpolator());
    }

    public void setAnimScrollListener(AnimScrollListener listener) {
        this.animScrollListener = listener;
    }

    /**
     * Animates scrollY from fromY to toY over duration milliseconds.
     */
    public void animScroll(int fromY, int toY, int duration) {
        // A running animation is stopped so the new one starts from fromY instead of from wherever
        // the old one had reached.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // X stays where it is; dy may be negative, e.g. fromY 0, toY -200 gives dy -200.
        scroller.startScroll(getScrollX(), fromY, 0, toY - fromY, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // scrollTo calls onScrollChanged only when the offset changes, so an unmoved last step
            // would otherwise never deliver isFinished true.
            boolean moved = oldX != getScrollX() || oldY != getScrollY();
            if (!moved && scroller.isFinished() && animScrollListener != null) {
                animScrollListener.onAnimScroll(getScrollX(), getScrollY(), true);
            }
            // Asks for the next frame; once computeScrollOffset returns false the loop stops.
            postInvalidate();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (animScrollListener != null) {
            animScrollListener.onAnimScroll(l, t, scroller.isFinished());
        }
    }
}
