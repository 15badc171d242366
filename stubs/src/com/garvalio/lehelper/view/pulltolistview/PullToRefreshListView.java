// Stand-in for PullToRefreshListView of the Android-PullToRefresh library (kept by the app under
// com.garvalio.lehelper.view.pulltolistview), which no registry serves: a PullToRefreshBase whose
// refreshable view is a ListView, with the adapter and item-click calls passed through to it. As in
// the library, the pull labels sit in the list as its header and footer view, so item positions
// start at 1.
package com.garvalio.lehelper.view.pulltolistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected void addLoadingViews(View header, View footer) {
        FrameLayout headerFrame = new FrameLayout(getContext());
        headerFrame.addView(header);
        refreshableView.addHeaderView(headerFrame, null, false);
        FrameLayout footerFrame = new FrameLayout(getContext());
        footerFrame.addView(footer);
        refreshableView.addFooterView(footerFrame, null, false);
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListAdapter adapter = refreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty() || refreshableView.getChildCount() == 0) {
            return true;
        }
        return refreshableView.getFirstVisiblePosition() == 0
                && refreshableView.getChildAt(0).getTop() >= refreshableView.getTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListAdapter adapter = refreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty() || refreshableView.getChildCount() == 0) {
            return true;
        }
        int last = refreshableView.getChildCount() - 1;
        return refreshableView.getLastVisiblePosition() == adapter.getCount() - 1
                && refreshableView.getChildAt(last).getBottom() <= refreshableView.getBottom();
    }
}
