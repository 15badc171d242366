/*
 * Binds MessageActivity's list, swipe layout, empty-state layout, title and right-hand text views
 * by id, and wires the back view so a click calls returnLeft through a debouncing listener. unbind
 * nulls the five view fields but leaves the back listener on its view.
 */
package com.garvalio.lehelper.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garvalio.lehelper.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.recview, "field 'recView'");
    target.recView = finder.castView(view, R.id.recview, "field 'recView'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'right_tv'");
    target.right_tv = finder.castView(view, R.id.tv_right, "field 'right_tv'");
    // The back view is looked up only to attach a listener, so no field holds it and unbind has
    // nothing of it to clear.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'returnLeft'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap calls returnLeft once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.returnLeft(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recView = null;
    target.swipeToLoadLayout = null;
    target.llEmpty = null;
    target.title = null;
    target.right_tv = null;
  }
}
