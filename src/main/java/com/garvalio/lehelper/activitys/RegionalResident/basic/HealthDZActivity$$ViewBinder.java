/*
 * Binds HealthDZActivity's four views by resource id and sends clicks on the back, regionalDoctor
 * and regionalInhabitants views to target.onClick. Every lookup is required, so a layout that
 * lacks any of the ids fails inside bind; unbind nulls the same four fields.
 */
package com.garvalio.lehelper.activitys.RegionalResident.basic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class HealthDZActivity$$ViewBinder<T extends com.garvalio.lehelper.activitys.RegionalResident.basic.HealthDZActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in source; the description string names the field
    // and method for that error.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // DebouncingOnClickListener sits in front of target.onClick so a rapid second tap is filtered
    // before it reaches the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvTitle is only bound; it gets no click listener.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.regionalDoctor, "field 'regionalDoctor' and method 'onClick'");
    target.regionalDoctor = finder.castView(view, R.id.regionalDoctor, "field 'regionalDoctor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.regionalInhabitants, "field 'regionalInhabitants' and method 'onClick'");
    target.regionalInhabitants = finder.castView(view, R.id.regionalInhabitants, "field 'regionalInhabitants'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Nulled so the target no longer holds references to the views after unbind.
    target.tvBack = null;
    target.tvTitle = null;
    target.regionalDoctor = null;
    target.regionalInhabitants = null;
  }
}
