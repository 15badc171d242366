/*
 * Wires BusListActivity's title bar and result views to its fields by resource id, and sends
 * back-button clicks to the activity's parameterless onClick. unbind clears the same five fields.
 */
package com.garvalio.lehelper.activitys.Traffic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class BusListActivity$$ViewBinder<T extends BusListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id must be present in the bound layout, or binding fails with this description.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // Quick repeat taps are debounced, and the clicked view is dropped because the target's
    // onClick takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.llBusResult, "field 'mBusResultLayout'");
    target.mBusResultLayout = finder.castView(view, R.id.llBusResult, "field 'mBusResultLayout'");
    view = finder.findRequiredView(source, R.id.lvBusResult, "field 'mBusResultList'");
    target.mBusResultList = finder.castView(view, R.id.lvBusResult, "field 'mBusResultList'");
  }

  /**
   * Called through ButterKnife.unbind in the activity's onDestroy; after it, all five view fields
   * are null.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvRight = null;
    target.tvTitle = null;
    target.mBusResultLayout = null;
    target.mBusResultList = null;
  }
}
