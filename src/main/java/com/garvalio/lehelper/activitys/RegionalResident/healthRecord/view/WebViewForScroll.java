/*
 * A WebView that keeps touch gestures for itself when placed inside scrolling layouts. All four
 * constructors pass straight through to WebView.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class WebViewForScroll extends WebView {
    public WebViewForScroll(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
    }

    public WebViewForScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WebViewForScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewForScroll(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Asking the parent not to intercept on every event stops an enclosing scroll container
        // from taking over a drag on the chart.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }
}
