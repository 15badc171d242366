/*
 * Finds each view of the route planning screen in the given source and stores it in the matching
 * field of the activity. It also sends clicks on the start field, the end field, the search button
 * and the back view to the activity's single onClick method. bind must run before those fields are
 * read, and unbind later sets them back to null.
 */
package com.garvalio.lehelper.activitys.Traffic;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.garvalio.lehelper.R;

public class RoutePlanActivity$$ViewBinder<T extends com.garvalio.lehelper.activitys.Traffic.RoutePlanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field and method for that error.
    view = finder.findRequiredView(source, R.id.edtFromLocation, "field 'edtFromLocation' and method 'onClick'");
    target.edtFromLocation = finder.castView(view, R.id.edtFromLocation, "field 'edtFromLocation'");
    // The debouncing listener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.edtToLocation, "field 'edtToLocation' and method 'onClick'");
    target.edtToLocation = finder.castView(view, R.id.edtToLocation, "field 'edtToLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_SearchRoute, "field 'btnSearchRoute' and method 'onClick'");
    target.btnSearchRoute = finder.castView(view, R.id.btn_SearchRoute, "field 'btnSearchRoute'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    // The back view is only wired for clicks and is stored in no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.edtFromLocation = null;
    target.edtToLocation = null;
    target.btnSearchRoute = null;
    target.mapView = null;
    target.title = null;
  }
}
