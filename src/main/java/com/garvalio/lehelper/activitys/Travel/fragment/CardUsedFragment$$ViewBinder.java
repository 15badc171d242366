/*
 * Binds CardUsedFragment's list, swipe layout and empty-state view by resource id for ButterKnife,
 * casting each view to its field type. unbind sets the same three fields back to null.
 */
package com.garvalio.lehelper.activitys.Travel.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;

public class CardUsedFragment$$ViewBinder<T extends CardUsedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView needs the id to exist in the source view. The quoted text names the target
    // field in the error reported when the view is absent.
    view = finder.findRequiredView(source, R.id.list_view, "field 'lvCard'");
    target.lvCard = finder.castView(view, R.id.list_view, "field 'lvCard'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.lvCard = null;
    target.swipeToLoadLayout = null;
    target.llEmpty = null;
  }
}
