/*
 * Adds pull-to-refresh and load-more to a ListView by growing the height of a header text view
 * while the finger drags down at the top, and by a footer text view that is clicked or reached
 * when scrolling stops. Two flags, refreshing and loading, gate startRefresh and startLoadMore so
 * each callback fires once until a stop call clears both flags and collapses the header. The list
 * registers itself as its own scroll listener and relays events to the one set through
 * setOnScrollListener. On release, touch handling decides from the header height whether to
 * refresh or collapse.
 */
package com.garvalio.lehelper.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-down refresh (header) and load-more (footer, shown when scrolled to the end or clicked).
 * The listener is told onRefresh / onLoadMore; the caller ends either with any one of stopRefresh, stopLoadMore,
 * stopLoading, stopLoad or stopRefreshAndLoad, as the screens call one of them after both kinds of reply.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** what a screen does on refresh and on load-more */
    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** same as XListViewListener */
    public interface IXListViewListener extends XListViewListener {
    }

    /** same as XListViewListener */
    public interface OnXListViewListener extends XListViewListener {
    }

    /**
     * Turns finger travel into header growth: a 90 px drag down adds 50 px of header.
     */
    private static final float PULL_RATIO = 1.8f;

    private XListViewListener listener;
    private OnScrollListener scrollListener;

    private LinearLayout headerView;
    private TextView headerText;
    private int headerHeight;
    private TextView footerView;

    private boolean refreshEnabled = true;
    private boolean loadEnabled = true;
    private boolean refreshing;
    private boolean loading;
    private boolean showComplete = true;
    private boolean footerAdded;
    /**
     * -1 means there is no previous touch point; ACTION_DOWN sets it and the end of a gesture
     * clears it.
     */
    private float lastY = -1;
    /**
     * Header height at or past which a release starts a refresh: 60 dp, so 120 px at density 2.
     */
    private int triggerHeight;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        triggerHeight = (int) (60 * density);
        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.CENTER);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setText("下拉刷新");
        // The text view starts at height 0, so the header takes no space until setHeaderHeight
        // grows it.
        headerView.addView(headerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Added as not selectable, so the header row cannot be picked as a list item.
        addHeaderView(headerView, null, false);

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
        footerView.setText("查看更多");
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Registered on super because the override below only stores the caller's listener; the
        // list must stay its own listener to detect the end of the list.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(android.widget.ListAdapter adapter) {
        // The flag keeps a later setAdapter call from adding the footer a second time.
        if (!footerAdded) {
            addFooterView(footerView, null, false);
            footerAdded = true;
        }
        super.setAdapter(adapter);
        // Brings the footer text in line with the current loadEnabled, loading and showComplete
        // flags.
        updateFooter();
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        this.scrollListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnabled = enable;
        // Turning refresh off also closes any header that is open.
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setCanRefreshing(boolean enable) {
        setPullRefreshEnable(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnabled = enable;
        updateFooter();
    }

    public void setCanLoading(boolean enable) {
        setPullLoadEnable(enable);
    }

    /** whether the footer says "no more" once loading is off (true) or disappears (false) */
    public void setShowComplete(boolean show) {
        showComplete = show;
        updateFooter();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    public void stopRefresh() {
        // Clears both flags, so this one call ends either a refresh or a load-more; each stop
        // variant below comes down to it.
        refreshing = false;
        loading = false;
        headerText.setText("下拉刷新");
        setHeaderHeight(0);
        updateFooter();
    }

    public void stopLoadMore() {
        stopRefresh();
    }

    public void stopLoading() {
        stopLoadMore();
    }

    public void stopLoad() {
        stopLoadMore();
    }

    public void finishLoad() {
        stopLoadMore();
    }

    public void stopRefreshAndLoad() {
        stopRefresh();
        stopLoadMore();
    }

    /** starts a refresh as if pulled down */
    public void startRefresh() {
        if (!refreshEnabled || refreshing) {
            return;
        }
        refreshing = true;
        headerText.setText("正在刷新...");
        // The header stays open at the trigger height until a stop call sets it back to 0.
        setHeaderHeight(triggerHeight);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /** starts loading the next page as if scrolled to the end */
    public void startLoadMore() {
        // Load-more is refused while a refresh runs, and repeat calls while loading do nothing.
        if (!loadEnabled || loading || refreshing) {
            return;
        }
        loading = true;
        updateFooter();
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void updateFooter() {
        // Returns when called before init has created the footer.
        if (footerView == null) {
            return;
        }
        if (loadEnabled) {
            footerView.setVisibility(VISIBLE);
            footerView.setText(loading ? "正在加载..." : "查看更多");
            // The footer cannot be clicked while a load runs, which together with the loading flag
            // keeps onLoadMore from firing twice.
            footerView.setClickable(!loading);
        } else {
            // With loading off the footer shows the all-loaded text, or is hidden when
            // showComplete is false.
            footerView.setVisibility(showComplete ? VISIBLE : GONE);
            footerView.setText("已全部加载");
            footerView.setClickable(false);
        }
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerText.getLayoutParams();
        // Clamps at 0, so an upward drag past closed leaves the header at 0 rather than a negative
        // height.
        lp.height = Math.max(0, height);
        headerText.setLayoutParams(lp);
        // headerHeight mirrors the clamped height that the touch code reads.
        headerHeight = lp.height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move that arrives without a preceding down seeds lastY, so its delta is 0.
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                // A positive delta means the finger moved down since the last event.
                float delta = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Acts only with the header row on screen, and either pulls the header open or,
                // once open, lets an upward move shrink it: from 100 px, a 36 px move up gives 80
                // px.
                if (refreshEnabled && !refreshing && getFirstVisiblePosition() == 0
                        && (headerHeight > 0 || delta > 0)) {
                    setHeaderHeight(headerHeight + (int) (delta / PULL_RATIO));
                    headerText.setText(headerHeight >= triggerHeight ? "松开刷新" : "下拉刷新");
                    // Consumes the move so the list does not also scroll while the header is
                    // resized.
                    return true;
                }
                break;
            // Any other action, such as up or cancel, ends the gesture: a header at or past
            // triggerHeight starts a refresh, and a shorter one collapses.
            default:
                lastY = -1;
                if (!refreshing && headerHeight > 0) {
                    if (headerHeight >= triggerHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getAdapter returns the list's wrapping adapter, so the count includes the header and
        // footer rows; with 10 rows the count is 12, and load-more starts once position 11, the
        // footer, is visible at rest.
        if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null
                && getLastVisiblePosition() >= getAdapter().getCount() - 1) {
            startLoadMore();
        }
        // Relayed after the end-of-list check so the caller still sees every state change.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
