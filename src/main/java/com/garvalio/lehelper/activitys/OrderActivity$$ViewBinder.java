/*
 * Wires the order screen's views into OrderActivity for ButterKnife. bind looks up the list, the
 * swipe layout, the empty-state layout and the filter label, and stores each in the activity's
 * matching field. Clicks on the filter label and on the back and right views all go to the
 * activity's single onClick through debouncing listeners. unbind clears the four fields again.
 */
package com.garvalio.lehelper.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class OrderActivity$$ViewBinder<T extends OrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    // This view both fills a field and gets a click listener, so the one lookup message names both
    // uses.
    view = finder.findRequiredView(source, R.id.sizerMenu, "field 'sizerMenu' and method 'onClick'");
    target.sizerMenu = finder.castView(view, R.id.sizerMenu, "field 'sizerMenu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    // The back and right views are looked up only to attach click listeners, so they have no field
    // on the activity.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the four field references are cleared here; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.swipeToLoadLayout = null;
    target.llEmpty = null;
    target.sizerMenu = null;
  }
}
