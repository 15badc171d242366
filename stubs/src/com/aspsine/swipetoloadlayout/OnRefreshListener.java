// Stand-in for com.aspsine:SwipeToLoadLayout (not served): refresh listener.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
