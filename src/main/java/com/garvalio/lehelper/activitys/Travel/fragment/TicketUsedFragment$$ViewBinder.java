package com.garvalio.lehelper.activitys.Travel.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;

/**
 * Every bound id is required. A layout missing any of them fails at bind time.
 */
public class TicketUsedFragment$$ViewBinder<T extends TicketUsedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.lvCard = finder.castView((View) finder.findRequiredView(source, R.id.list_view, "field 'lvCard'"), R.id.list_view, "field 'lvCard'");
    target.swipeToLoadLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'"), R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.llEmpty = finder.castView((View) finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'"), R.id.ll_empty, "field 'llEmpty'");
  }

  /**
   * Clearing the fields releases the views when the fragment outlives its layout.
   */
  @Override public void unbind(T target) {
    target.lvCard = null;
    target.swipeToLoadLayout = null;
    target.llEmpty = null;
  }
}
