/*
 * Turns a SwipeToLoadLayout's pull-to-refresh on only while the wrapped list sits at its very top,
 * and its load-more only while the list sits at its very bottom, so list drags are not taken as
 * refresh gestures. The single static method installs a scroll listener that re-evaluates both
 * flags on every scroll callback.
 */
package com.garvalio.lehelper.util;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class RefreshEx {
    public static void fixCanNotScrollBug(final SwipeToLoadLayout swipeToLoadLayout, AbsListView listView) {

        // This replaces any scroll listener set on the list before.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (totalItemCount == 0) {
                    //listview为空时，强制开启刷新和加载更多功能
                    swipeToLoadLayout.setLoadMoreEnabled(true);
                    swipeToLoadLayout.setRefreshEnabled(true);
                } else {
                    // 设置滚动到头部才开启刷新功能
                    View firstVisibleItemView = view.getChildAt(0);
                    // Index 0 alone is not enough, because a partly scrolled first row still
                    // reports index 0, so its top edge must also be at 0.
                    if (firstVisibleItem == 0 && firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                        // 滚动到顶部
                        Log.d("ListView", "##### 滚动到顶部 ######");
                        swipeToLoadLayout.setRefreshEnabled(true);
                    }else{
                        swipeToLoadLayout.setRefreshEnabled(false);
                    }


                    // 设置滚动到底部才开启加载更多功能
                    View lastVisibleItemView = view.getChildAt(view.getChildCount() - 1);
                    // Example: 20 items, first visible 15 and 5 visible give 20 == 20. The last
                    // child's bottom must also equal the list height, so a cut-off last row does
                    // not count.
                    if (((firstVisibleItem + visibleItemCount) == totalItemCount) && lastVisibleItemView != null && lastVisibleItemView.getBottom() == view.getHeight()) {
                        // 滚动到底部
                        Log.d("ListView", "##### 滚动到底部 ######");
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    }else{
                        swipeToLoadLayout.setLoadMoreEnabled(false);
                    }

                }

            }
        });
    }
}
