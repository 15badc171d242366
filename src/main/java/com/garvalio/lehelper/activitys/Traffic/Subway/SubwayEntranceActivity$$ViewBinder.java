/*
 * ButterKnife binder for SubwayEntranceActivity. bind stores the map, list and title views in the
 * activity's fields and routes back-view clicks to OnClick. unbind sets those fields back to null.
 */
package com.garvalio.lehelper.activitys.Traffic.Subway;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class SubwayEntranceActivity$$ViewBinder<T extends SubwayEntranceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The map view must be found before the activity's onCreate calls mapView.onCreate, so binding
    // has to come first.
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.lv_bus_info, "field 'lvInfo'");
    target.lvInfo = finder.castView(view, R.id.lv_bus_info, "field 'lvInfo'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The debouncing listener drops extra taps that follow the first one.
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
    // The three view references are cleared, but the back view keeps its listener.
    target.mapView = null;
    target.lvInfo = null;
    target.tvTitle = null;
  }
}
