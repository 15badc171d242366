/*
 * Looks up the payment-record screen's views by id, stores them in the target activity's fields,
 * and sends clicks on the back view to returnLeft. unbind clears those stored fields so the
 * activity no longer holds the views.
 */
package com.garvalio.lehelper.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class PayRecordActivity$$ViewBinder<T extends com.garvalio.lehelper.activitys.PayRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id.
    // castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeListView'");
    target.swipeListView = finder.castView(view, R.id.swipe_target, "field 'swipeListView'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The back view is not kept in a field; only its listener refers to it.
    // DebouncingOnClickListener drops a second click that arrives before the main thread has run
    // again after the first, so a quick double tap calls returnLeft once.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'returnLeft'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View clickedView
      ) {
        target.returnLeft(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the five stored fields are cleared; the listener set on tv_back stays on that view.
    target.swipeListView = null;
    target.swipeToLoadLayout = null;
    target.llEmpty = null;
    target.tvRight = null;
    target.tvTitle = null;
  }
}
