// Stand-in for com.aspsine:SwipeToLoadLayout (not served): load-more listener.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
