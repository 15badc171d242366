/*
 * ButterKnife binder for SubwayActivity. bind looks up the title, expandable list and empty-state
 * views and stores them in the activity's fields. It also routes clicks on the back view to
 * OnClick. unbind clears the stored view references.
 */
package com.garvalio.lehelper.activitys.Traffic.Subway;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class SubwayActivity$$ViewBinder<T extends SubwayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the inflated layout. The bind step therefore
    // depends on setContentView having run first.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_expand_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_expand_listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    // Clicks go through DebouncingOnClickListener, so rapid repeated taps trigger OnClick only
    // once.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three view fields are set to null. The click listener stays attached to the back
    // view.
    target.tvTitle = null;
    target.listView = null;
    target.llEmpty = null;
  }
}
