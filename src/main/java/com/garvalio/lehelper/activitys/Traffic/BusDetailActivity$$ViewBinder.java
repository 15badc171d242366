/*
 * Wires BusDetailActivity's views to its fields by resource id. It also sends clicks on the back
 * button and on the exchange layout to the activity's onClick(View). bind looks each id up in the
 * source, so the layout must already be set; unbind clears the same fields afterwards.
 */
package com.garvalio.lehelper.activitys.Traffic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class BusDetailActivity$$ViewBinder<T extends BusDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every id listed
    // here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // DebouncingOnClickListener suppresses rapid repeat taps, so a burst of taps on back reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.txtStartEndStation, "field 'txtStartEndStation'");
    target.txtStartEndStation = finder.castView(view, R.id.txtStartEndStation, "field 'txtStartEndStation'");
    view = finder.findRequiredView(source, R.id.txtSameStationRoute, "field 'txtSameStationRoute'");
    target.txtSameStationRoute = finder.castView(view, R.id.txtSameStationRoute, "field 'txtSameStationRoute'");
    view = finder.findRequiredView(source, R.id.txtTimeTable, "field 'txtTimeTable'");
    target.txtTimeTable = finder.castView(view, R.id.txtTimeTable, "field 'txtTimeTable'");
    view = finder.findRequiredView(source, R.id.lvStation, "field 'lvStation'");
    target.lvStation = finder.castView(view, R.id.lvStation, "field 'lvStation'");
    // This view is looked up only to attach the listener and has no field, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.layoutExchange, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls only the fields set in bind; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvRight = null;
    target.tvTitle = null;
    target.txtStartEndStation = null;
    target.txtSameStationRoute = null;
    target.txtTimeTable = null;
    target.lvStation = null;
  }
}
