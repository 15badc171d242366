/*
 * Binds the four views of the bus record screen to fields of BusRecordActivity and makes the back
 * view call returnLeft through a debouncing click listener. unbind nulls those four fields again
 * and leaves the listener in place.
 */
package com.garvalio.lehelper.activitys.Bus;

import android.view.View;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;

public class BusRecordActivity$$ViewBinder<T extends BusRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The list carries the swipe_target id, which SwipeToLoadLayout looks up as the content
        // view it pulls to refresh and load more.
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeListView'");
        target.swipeListView = finder.castView(view, R.id.swipe_target, "field 'swipeListView'");
        view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
        target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
        target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // The back view is bound only for its click and gets no field of its own.
        view = finder.findRequiredView(source, R.id.tv_back, "method 'returnLeft'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.returnLeft(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.swipeListView = null;
        target.swipeToLoadLayout = null;
        target.llEmpty = null;
        target.tvTitle = null;
    }
}
