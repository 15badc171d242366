/*
 * Passes each scroll change on to a listener after the ScrollView has handled it, handing over
 * this view and the new and old scroll positions.
 */
package com.garvalio.lehelper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll change to one listener.
 */
public class NatureScrollView extends ScrollView {

    public interface ScrollListener {
        void onScrollChanged(NatureScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    /**
     * Only one listener is held; setting another replaces it, and null stops the callbacks.
     */
    private ScrollListener scrollViewListener;

    public NatureScrollView(Context context) {
        super(context);
    }

    public NatureScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NatureScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // Runs the ScrollView's own handling first, then tells the listener.
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
