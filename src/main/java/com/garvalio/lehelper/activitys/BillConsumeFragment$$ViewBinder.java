/*
 * Connects BillConsumeFragment to its layout: bind looks up the list, the swipe-to-load container
 * and the empty-state view by id and stores each in its matching field, and unbind clears those
 * fields again.
 */
package com.garvalio.lehelper.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garvalio.lehelper.R;

public class BillConsumeFragment$$ViewBinder<T extends BillConsumeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the source, so a
    // layout missing any of these three views stops binding.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recView'");
    target.recView = finder.castView(view, R.id.swipe_target, "field 'recView'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.recView = null;
    target.swipeToLoadLayout = null;
    target.llEmpty = null;
  }
}
