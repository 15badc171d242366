/*
 * Binds ZflbActivity's title, list, swipe layout and empty view by id, failing with the quoted
 * description when a view is missing or of the wrong type, and routes tv_back clicks to
 * target.OnClick through a debouncing listener.
 */
package com.garvalio.lehelper.activitys.RemoteDiagnosis;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garvalio.lehelper.R;

public class ZflbActivity$$ViewBinder<T extends com.garvalio.lehelper.activitys.RemoteDiagnosis.ZflbActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The list id is the same lv_ylzd_list used by the diagnosis list, so activity_zflb must
    // declare a view with that id.
    view = finder.findRequiredView(source, R.id.lv_ylzd_list, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv_ylzd_list, "field 'lv'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * unbind clears the four fields but leaves the tv_back listener in place, so a click after
   * unbind still reaches target.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.lv = null;
    target.swipeToLoadLayout = null;
    target.llEmpty = null;
  }
}
