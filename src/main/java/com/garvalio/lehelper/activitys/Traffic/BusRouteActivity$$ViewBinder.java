/*
 * Wires BusRouteActivity's from and to labels, the result list, its container and the empty-state
 * layout to fields by resource id. It also sends clicks on the back button to the activity's
 * onClick. unbind clears the five fields.
 */
package com.garvalio.lehelper.activitys.Traffic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class BusRouteActivity$$ViewBinder<T extends BusRouteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup requires its id in the bound layout and fails with the given description if the
    // id is missing.
    view = finder.findRequiredView(source, R.id.txtFromLocation, "field 'txtFromLocation'");
    target.txtFromLocation = finder.castView(view, R.id.txtFromLocation, "field 'txtFromLocation'");
    view = finder.findRequiredView(source, R.id.txtToLocation, "field 'txtToLocation'");
    target.txtToLocation = finder.castView(view, R.id.txtToLocation, "field 'txtToLocation'");
    view = finder.findRequiredView(source, R.id.llBusResult, "field 'mBusResultLayout'");
    target.mBusResultLayout = finder.castView(view, R.id.llBusResult, "field 'mBusResultLayout'");
    view = finder.findRequiredView(source, R.id.lvBusResult, "field 'mBusResultList'");
    target.mBusResultList = finder.castView(view, R.id.lvBusResult, "field 'mBusResultList'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    // The back button has no field; it is looked up only to attach the debounced click listener.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Clears only the field references; the back button's listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.txtFromLocation = null;
    target.txtToLocation = null;
    target.mBusResultLayout = null;
    target.mBusResultList = null;
    target.llEmpty = null;
  }
}
