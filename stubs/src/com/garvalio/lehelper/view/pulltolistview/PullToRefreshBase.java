// Stand-in for PullToRefreshBase of the Android-PullToRefresh library (kept by the app under
// com.garvalio.lehelper.view.pulltolistview), which no registry serves. Only the members the
// app calls: modes, the two-way refresh listener, the last-updated label and onRefreshComplete.
// A vertical drag past the threshold at the top (or bottom) of the refreshable view calls the
// listener, as the library does.
package com.garvalio.lehelper.view.pulltolistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Called when the user pulls past the threshold from the start (down) or from the end (up).
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Pull distance in pixels that starts a refresh. */
    static final int PULL_THRESHOLD = 80;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> refreshListener;
    private boolean refreshing = false;
    private float downY;
    private boolean dragging = false;
    private final TextView headerLabel;
    private final TextView footerLabel;
    protected final T refreshableView;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerLabel = createLabel(context);
        footerLabel = createLabel(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addLoadingViews(headerLabel, footerLabel);
    }

    /** Puts the pull labels above and below the refreshable view. */
    protected void addLoadingViews(View header, View footer) {
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView createLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setVisibility(GONE);
        return label;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first item at the top. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its last item at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.refreshListener = listener;
    }

    /** Shown under the pull-down label while refreshing from the start; null hides it. */
    public void setLastUpdatedLabel(CharSequence label) {
        headerLabel.setText(label);
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the refresh the listener started and hides the pull labels. */
    public final void onRefreshComplete() {
        refreshing = false;
        headerLabel.setVisibility(GONE);
        footerLabel.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if ((dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart())
                        || (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd())) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        float dy = event.getY() - downY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                showPullLabel(dy);
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (dy >= PULL_THRESHOLD && mode.permitsPullFromStart()) {
                    startRefresh(true);
                } else if (-dy >= PULL_THRESHOLD && mode.permitsPullFromEnd()) {
                    startRefresh(false);
                } else {
                    onRefreshComplete();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                onRefreshComplete();
                return true;
            default:
                return true;
        }
    }

    private void showPullLabel(float dy) {
        if (dy > 0) {
            headerLabel.setVisibility(VISIBLE);
        } else {
            footerLabel.setVisibility(VISIBLE);
        }
    }

    /**
     * Starts a refresh from the start (pull down) or the end (pull up) and calls the listener,
     * as a completed pull does.
     */
    public final void setRefreshing(boolean fromStart) {
        startRefresh(fromStart);
    }

    private void startRefresh(boolean fromStart) {
        refreshing = true;
        if (refreshListener == null) {
            return;
        }
        if (fromStart) {
            headerLabel.setVisibility(headerLabel.getText().length() > 0 ? VISIBLE : GONE);
            refreshListener.onPullDownToRefresh(this);
        } else {
            refreshListener.onPullUpToRefresh(this);
        }
    }
}
