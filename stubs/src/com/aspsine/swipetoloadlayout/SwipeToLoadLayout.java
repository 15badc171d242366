// Stand-in for com.aspsine:SwipeToLoadLayout (not served): a layout around one scrolling target view
// (id swipe_target, or its only other child) that is pulled down to refresh and pulled up to load more.
// Optional children with ids swipe_refresh_header / swipe_load_more_footer are shown above / below the target.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {

    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_REFRESHING = 1;
    private static final int STATUS_LOADING_MORE = 2;
    private static final float DRAG_RATIO = 0.5f;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private int status = STATUS_DEFAULT;

    private View header;
    private View target;
    private View footer;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int triggerOffset;
    private float downY;
    private float lastY;
    private boolean dragging;
    /** > 0: target pulled down; < 0: target pulled up */
    private int offset;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The trigger distance is fixed at 64dp for both directions; the library reads it from its
        // attributes and otherwise uses the header and footer heights.
        triggerOffset = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    private int idOf(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    /**
     * Children are matched only by id; the library also drives header and footer through its
     * SwipeTrigger interfaces as the pull moves and ends, which this stub never calls.
     */
    private void findChildren() {
        int headerId = idOf("swipe_refresh_header");
        int targetId = idOf("swipe_target");
        int footerId = idOf("swipe_load_more_footer");
        header = null;
        target = null;
        footer = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int id = child.getId();
            if (id != NO_ID && id == headerId) {
                header = child;
            } else if (id != NO_ID && id == footerId) {
                footer = child;
            } else if (id != NO_ID && id == targetId) {
                target = child;
            } else if (target == null) {
                target = child;
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        findChildren();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enable) {
        this.refreshEnabled = enable;
    }

    public void setLoadMoreEnabled(boolean enable) {
        this.loadMoreEnabled = enable;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public boolean isRefreshing() {
        return status == STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return status == STATUS_LOADING_MORE;
    }

    /** true: shows the header and calls onRefresh (posted to the main thread); false: ends the refresh */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!refreshEnabled || status != STATUS_DEFAULT) {
                return;
            }
            status = STATUS_REFRESHING;
            moveTo(header != null ? header.getMeasuredHeight() : 0);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (status == STATUS_REFRESHING && refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
            });
        } else if (status == STATUS_REFRESHING) {
            status = STATUS_DEFAULT;
            moveTo(0);
        }
    }

    /** true: shows the footer and calls onLoadMore (posted to the main thread); false: ends the loading */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (!loadMoreEnabled || status != STATUS_DEFAULT) {
                return;
            }
            status = STATUS_LOADING_MORE;
            moveTo(footer != null ? -footer.getMeasuredHeight() : 0);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (status == STATUS_LOADING_MORE && loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                }
            });
        } else if (status == STATUS_LOADING_MORE) {
            status = STATUS_DEFAULT;
            moveTo(0);
        }
    }

    /**
     * Offsets jump straight to the new value; the library scrolls to them with an animation,
     * including when a refresh or load ends.
     */
    private void moveTo(int newOffset) {
        offset = newOffset;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        if (header != null) {
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
        }
        if (footer != null) {
            measureChild(footer, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (target != null) {
            target.layout(left, top + offset, left + target.getMeasuredWidth(),
                    top + offset + target.getMeasuredHeight());
        }
        if (header != null) {
            int hh = header.getMeasuredHeight();
            header.layout(left, top + offset - hh, left + header.getMeasuredWidth(), top + offset);
        }
        if (footer != null && target != null) {
            int bottom = top + target.getMeasuredHeight() + offset;
            footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        }
    }

    private boolean canChildScrollUp() {
        return target != null && ViewCompat.canScrollVertically(target, -1);
    }

    private boolean canChildScrollDown() {
        return target != null && ViewCompat.canScrollVertically(target, 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (status != STATUS_DEFAULT) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && refreshEnabled && !canChildScrollUp()) {
                    dragging = true;
                } else if (dy < -touchSlop && loadMoreEnabled && !canChildScrollDown()) {
                    dragging = true;
                }
                lastY = ev.getY();
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (status != STATUS_DEFAULT) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int pulled = (int) ((ev.getY() - downY) * DRAG_RATIO);
                if ((pulled > 0 && refreshEnabled) || (pulled < 0 && loadMoreEnabled)) {
                    moveTo(pulled);
                }
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (offset >= triggerOffset) {
                    offset = 0;
                    setRefreshing(true);
                } else if (offset <= -triggerOffset) {
                    offset = 0;
                    setLoadingMore(true);
                } else {
                    moveTo(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                moveTo(0);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
