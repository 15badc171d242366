/*
 * Wires an AbsListView's scroll callbacks to a SwipeToLoadLayout so that pull-to-refresh is on
 * only while the list rests exactly at its top, and load-more only while its last row sits flush
 * with the bottom edge. Both flags are recomputed on every onScroll, so the latest scroll position
 * always decides.
 */
package com.garvalio.lehelper.util;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 使用listView加载更多时，使用这个监听器和SwipeToLoadLayout搭配使用
 */
public class ListLoadHelper {
    public static void attachLoadMoreListener(final SwipeToLoadLayout swipeToLoadLayout, AbsListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // An empty list cannot scroll, so both gestures stay available.
                if (totalItemCount == 0) {
                    swipeToLoadLayout.setLoadMoreEnabled(true);
                    swipeToLoadLayout.setRefreshEnabled(true);
                } else {
                    View first_child = view.getChildAt(0);
                    // Index 0 alone is not enough, since the first row may be partly scrolled
                    // away; its top edge must also be at 0.
                    if (firstVisibleItem == 0 && first_child != null && first_child.getTop() == 0) {
                        Log.d("ListView", "##### 滚动到顶部 ######");
                        swipeToLoadLayout.setRefreshEnabled(true);
                    } else {
                        swipeToLoadLayout.setRefreshEnabled(false);
                    }

                    View last_child = view.getChildAt(view.getChildCount() - 1);
                    // Needs the last adapter item in view, e.g. first 10 plus 5 visible equals 15
                    // total, and the last child's bottom equal to the list height, so it is fully
                    // shown.
                    if (firstVisibleItem + visibleItemCount == totalItemCount && last_child != null
                            && last_child.getBottom() == view.getHeight()) {
                        Log.d("ListView", "##### 滚动到底部 ######");
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    } else {
                        swipeToLoadLayout.setLoadMoreEnabled(false);
                    }
                }
            }
        });
    }
}
