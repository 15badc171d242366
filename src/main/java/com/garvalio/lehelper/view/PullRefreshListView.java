/*
 * Puts a single XListViewListener on the list and routes its two callbacks to separate listeners,
 * one for refresh and one for load-more, each of which may be unset.
 */
package com.garvalio.lehelper.view;

import android.content.Context;
import android.util.AttributeSet;

import com.garvalio.lehelper.xlistview.XListView;

/**
 * An XListView told through two separate listeners: one for pull-to-refresh, one for load-more.
 */
public class PullRefreshListView extends XListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    public PullRefreshListView(Context context) {
        this(context, null);
    }

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The forwarder is installed once here; setting the two listeners later only changes the
        // fields it reads, so they may be set or replaced at any time.
        setXListViewListener(new XListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh or load-more with no listener set is ignored.
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }

            @Override
            public void onLoadMore() {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        // Stores the load-more listener, the counterpart of setOnRefreshListener.
        this.loadMoreListener = listener;
    }
}
