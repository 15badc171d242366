/*
 * Connects BillWalletActivity to its layout: bind stores the list, the swipe-to-load container and
 * the title view in their fields and makes the back view call returnLeft, and unbind nulls those
 * three fields.
 */
package com.garvalio.lehelper.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garvalio.lehelper.R;

public class BillWalletActivity$$ViewBinder<T extends BillWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recView'");
    target.recView = finder.castView(view, R.id.swipe_target, "field 'recView'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_back, "method 'returnLeft'");
    // The debouncing listener drops extra taps that arrive before the first one has been handled,
    // so a quick double tap does not run returnLeft and its finish repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.returnLeft(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recView = null;
    target.swipeToLoadLayout = null;
    target.title = null;
  }
}
