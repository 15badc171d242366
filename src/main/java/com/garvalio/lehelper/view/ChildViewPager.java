/*
 * A ViewPager that handles all touches itself. It intercepts every event from its children and, on
 * press and move, tells its parent not to intercept. A release within 10 pixels of the press on
 * both axes counts as a tap and goes to the OnSingleTouchListener instead of the pager. All other
 * events go to the normal ViewPager handling.
 */
package com.garvalio.lehelper.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义ViewPager，拦截所有触摸事件，轻触时通知单击监听器
 */
public class ChildViewPager extends ViewPager {
    /**
     * downPoint holds the press position and currentPoint the position of the latest event; the
     * two are compared on release.
     */
    PointF downPoint = new PointF();
    PointF currentPoint = new PointF();
    OnSingleTouchListener singleTouchListener;

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting every event, including the initial press, routes all touches to
        // onTouchEvent here, so child views receive no touch events.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        currentPoint.x = event.getX();
        currentPoint.y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = event.getX();
            downPoint.y = event.getY();
            getParent().requestDisallowInterceptTouchEvent(true);// 通知其父控件，现在进行的是本控件的操作，不允许拦截
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);// 通知其父控件，现在进行的是本控件的操作，不允许拦截
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A tap is consumed here: the release is not passed to the ViewPager and true is
            // returned.
            if (isNear(downPoint.x, currentPoint.x) && isNear(downPoint.y, currentPoint.y))
                performSingleTouch();
            else
                return super.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
        return true;
    }

    private boolean isNear(float a, float b) {
        float slop = 10;
        // Compares absolute coordinates. Example: a press at x 100 and a release at 108 differ by
        // 8, so they are near; 100 and 112 differ by 12, so they are not.
        return Math.abs(Math.abs(a) - Math.abs(b)) < slop;
    }

    public void performSingleTouch() {
        if (singleTouchListener != null) {
            singleTouchListener.onSingleTouch();
        }
    }

    public void setOnSingleTouchListener(OnSingleTouchListener listener) {
        singleTouchListener = listener;
    }

    public interface OnSingleTouchListener {
        void onSingleTouch();
    }

}
