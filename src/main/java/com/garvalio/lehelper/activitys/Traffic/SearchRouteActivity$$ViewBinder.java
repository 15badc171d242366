/*
 * Binds the search-route screen's views to the target activity's fields and forwards clicks to its
 * onClick handler. bind resolves each required view by id, casts it to the field's type, and, for
 * the four clickable ids, registers a listener that calls target.onClick. unbind nulls the same
 * eight fields and leaves the click listeners in place.
 */
package com.garvalio.lehelper.activitys.Traffic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class SearchRouteActivity$$ViewBinder<T extends com.garvalio.lehelper.activitys.Traffic.SearchRouteActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from source, and the quoted description names the
   * field or method in that error, so each id must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view is both stored in a field and made clickable, so the local view is reused for the
    // listener instead of being looked up twice.
    view = finder.findRequiredView(source, R.id.txtMyLocation, "field 'txtMyLocation' and method 'onClick'");
    target.txtMyLocation = finder.castView(view, R.id.txtMyLocation, "field 'txtMyLocation'");
    // DebouncingOnClickListener filters rapid repeated clicks before doClick runs, so one tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views bound only as fields get no listener.
    target.edtLocation = finder.castView(finder.findRequiredView(source, R.id.edtLocation, "field 'edtLocation'"), R.id.edtLocation, "field 'edtLocation'");
    target.lvSearchedLocation = finder.castView(finder.findRequiredView(source, R.id.lvSearchedLocation, "field 'lvSearchedLocation'"), R.id.lvSearchedLocation, "field 'lvSearchedLocation'");
    view = finder.findRequiredView(source, R.id.img_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = finder.castView(view, R.id.img_clear, "field 'ivClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.layoutInit = finder.castView(finder.findRequiredView(source, R.id.layout_init, "field 'layoutInit'"), R.id.layout_init, "field 'layoutInit'");
    target.layoutHistory = finder.castView(finder.findRequiredView(source, R.id.layout_history, "field 'layoutHistory'"), R.id.layout_history, "field 'layoutHistory'");
    target.listRouteHistory = finder.castView(finder.findRequiredView(source, R.id.list_route_history, "field 'listRouteHistory'"), R.id.list_route_history, "field 'listRouteHistory'");
    target.layoutResult = finder.castView(finder.findRequiredView(source, R.id.layout_result, "field 'layoutResult'"), R.id.layout_result, "field 'layoutResult'");
    // btnBack and txtOpenMap only get a click listener; no field holds them, so unbind has nothing
    // to null for them.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.txtOpenMap, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears every field bind assigned so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.txtMyLocation = null;
    target.edtLocation = null;
    target.lvSearchedLocation = null;
    target.ivClear = null;
    target.layoutInit = null;
    target.layoutHistory = null;
    target.listRouteHistory = null;
    target.layoutResult = null;
  }
}
