/*
 * Binds BuyCardListActivity's ticket list, empty-state layout and title view from the inflated
 * layout. It also sends taps on the back view to the activity's onClick through a debouncing
 * listener. unbind clears only the three view fields and leaves the listener on the view.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class BuyCardListActivity$$ViewBinder<T extends BuyCardListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, so every bound view must exist
    // there; the string names the field in that error.
    view = finder.findRequiredView(source, R.id.lv_my_ticket, "field 'lvCard'");
    target.lvCard = finder.castView(view, R.id.lv_my_ticket, "field 'lvCard'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clicked
      ) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.lvCard = null;
    target.llEmpty = null;
    target.titleTv = null;
  }
}
