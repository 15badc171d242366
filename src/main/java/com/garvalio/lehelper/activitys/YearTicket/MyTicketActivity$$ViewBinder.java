/*
 * Connects MyTicketActivity's views and clicks to its fields when ButterKnife binds the activity.
 * Each view is looked up by id as a required view, so binding fails if the layout lacks it. It is
 * then cast into the matching target field. The back label, both tab labels and the buy-card view
 * each get a debouncing listener that forwards to target.onClick. unbind nulls the six fields but
 * leaves the click listeners attached to their views.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class MyTicketActivity$$ViewBinder<T extends MyTicketActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'backTv' and method 'onClick'");
    target.backTv = finder.castView(view, R.id.tv_back, "field 'backTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_notUse, "field 'notUse' and method 'onClick'");
    target.notUse = finder.castView(view, R.id.tv_notUse, "field 'notUse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_use, "field 'use' and method 'onClick'");
    target.use = finder.castView(view, R.id.tv_use, "field 'use'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_indicator, "field 'view_indicator'");
    // The indicator is kept as a plain View, so no cast is needed.
    target.view_indicator = view;
    view = finder.findRequiredView(source, R.id.view_pager_card, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager_card, "field 'viewPager'");
    // The buy-card view only gets a listener and no field holds it, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tv_buy_card, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.backTv = null;
    target.title = null;
    target.notUse = null;
    target.use = null;
    target.view_indicator = null;
    target.viewPager = null;
  }
}
