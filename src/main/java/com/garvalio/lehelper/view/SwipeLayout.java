/*
 * A ViewDragHelper moves only the front child, between 0 and minus the back view's width, and the
 * back view is re-placed after every move. Drags, settles and open()/close() all end in
 * updateState. It turns the front view's left edge into the opened flag and fires onOpen or
 * onClose only when that flag flips. onLayout reads the flag, so a relayout keeps the row in its
 * last state.
 */
package com.garvalio.lehelper.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list row that slides its front view to the left to uncover the view behind it (e.g. a delete
 * button). Child 0 is the back view, laid out at the right edge; child 1 is the front view. A
 * release past half the back view's width, or a fling to the left, opens the row; anything else
 * closes it. The listener hears every state change and every release.
 */
public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        /**
         * llLeft and llRight are the front view's new left and right edges, reported on every
         * position change during a drag or a settle.
         */
        void onScroll(SwipeLayout layout, int llLeft, int llRight);

        void onRelease(SwipeLayout layout, float xvel, float yvel);

        void onClose(SwipeLayout layout);
    }

    private final ViewDragHelper dragHelper;
    private View backView;
    private View frontView;
    private SwipeListener swipeListener;
    /**
     * This becomes true when the front view reaches the fully open position and false when it is
     * back at 0. Positions in between leave it unchanged.
     */
    private boolean opened;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public boolean isOpened() {
        return opened;
    }

    /** Slides the front view left until the whole back view shows. */
    public void open() {
        slideTo(-backWidth());
    }

    /** Slides the front view back over the back view. */
    public void close() {
        slideTo(0);
    }

    /**
     * This is the measured width, so it is 0 before the first measure pass. open() then has
     * nowhere to go.
     */
    private int backWidth() {
        return backView == null ? 0 : backView.getMeasuredWidth();
    }

    private void slideTo(int left) {
        if (frontView == null) {
            return;
        }
        // The view animates only when laid out and the helper has a distance to cover. Otherwise
        // the front view jumps to the target and the state is updated at once, so open() before
        // layout still takes effect.
        if (isLaidOut() && dragHelper.smoothSlideViewTo(frontView, left, frontView.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            frontView.offsetLeftAndRight(left - frontView.getLeft());
            layoutBack();
            updateState();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With fewer than two children both fields stay null. The layout then behaves as a plain
        // FrameLayout, with default layout and no dragging.
        if (getChildCount() >= 2) {
            backView = getChildAt(0);
            frontView = getChildAt(1);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (backView == null || frontView == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        // The position comes from the flag, not from the current drag, so a relayout mid-drag
        // snaps the front view to its last settled state.
        int frontLeft = opened ? -backWidth() : 0;
        frontView.layout(frontLeft, 0, frontLeft + frontView.getMeasuredWidth(), frontView.getMeasuredHeight());
        layoutBack();
    }

    /** The back view sits right of the front view's right edge, clipped to this layout. */
    private void layoutBack() {
        if (backView == null || frontView == null) {
            return;
        }
        // The back view goes just right of the front view or flush with the right edge, whichever
        // is further right. In a 300-wide row with an 80-wide back view and the front view at -30,
        // it starts at max(270, 220) = 270.
        int backLeft = Math.max(frontView.getRight(), getWidth() - backWidth());
        backView.layout(backLeft, 0, backLeft + backWidth(), backView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return frontView != null && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (frontView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, so the helper sees the whole
        // drag.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void updateState() {
        if (frontView == null) {
            return;
        }
        // A non-zero back width is required, or a front view at 0 would count as both open and
        // closed.
        boolean nowOpen = frontView.getLeft() <= -backWidth() && backWidth() > 0;
        boolean nowClosed = frontView.getLeft() >= 0;
        if (nowOpen && !opened) {
            opened = true;
            if (swipeListener != null) {
                swipeListener.onOpen(this);
            }
        } else if (nowClosed && opened) {
            opened = false;
            if (swipeListener != null) {
                swipeListener.onClose(this);
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == frontView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return backWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The front view is held between fully open (-backWidth) and closed (0) whichever way
            // the finger moves.
            return Math.max(-backWidth(), Math.min(0, left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            layoutBack();
            if (swipeListener != null) {
                swipeListener.onScroll(SwipeLayout.this, left, left + changedView.getWidth());
            }
            updateState();
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A leftward fling always opens and a rightward one always closes. Position decides
            // only when there is no horizontal speed. With an 80-wide back view, left -50 is past
            // -40 and opens, while left -30 closes.
            boolean open = xvel < 0 || (xvel == 0 && releasedChild.getLeft() < -backWidth() / 2);
            if (dragHelper.settleCapturedViewAt(open ? -backWidth() : 0, releasedChild.getTop())) {
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
            // onRelease fires as soon as settling starts, before the row reaches its final state.
            if (swipeListener != null) {
                swipeListener.onRelease(SwipeLayout.this, xvel, yvel);
            }
        }
    }
}
