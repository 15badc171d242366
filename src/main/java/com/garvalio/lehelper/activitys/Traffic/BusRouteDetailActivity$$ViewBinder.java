/*
 * Looks up four views of a BusRouteDetailActivity by id, casts them into the activity's fields and
 * sends clicks on the back view to the activity's onClick. unbind nulls the same four fields.
 * findRequiredView fails with the given description when an id is missing from the layout, so the
 * layout must contain all four.
 */
package com.garvalio.lehelper.activitys.Traffic;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.garvalio.lehelper.R;

public class BusRouteDetailActivity$$ViewBinder<T extends com.garvalio.lehelper.activitys.Traffic.BusRouteDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener ignores a rapid repeat tap, so a double tap on back calls onClick
    // and finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.lvBusSegmentList = finder.castView(finder.findRequiredView(source, R.id.lvBusSegmentList, "field 'lvBusSegmentList'"), R.id.lvBusSegmentList, "field 'lvBusSegmentList'");
    target.mapView = finder.castView(finder.findRequiredView(source, R.id.route_map, "field 'mapView'"), R.id.route_map, "field 'mapView'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared. The click listener stays attached to the view itself.
    target.back = null;
    target.title = null;
    target.lvBusSegmentList = null;
    target.mapView = null;
  }
}
