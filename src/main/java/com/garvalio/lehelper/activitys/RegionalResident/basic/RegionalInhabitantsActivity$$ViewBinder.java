/*
 * Binds RegionalInhabitantsActivity's seven views by resource id and sends clicks on six of them,
 * all but the title, to target.onClick. Each lookup is required, so a layout missing any of the
 * ids fails in bind, and unbind nulls all seven fields.
 */
package com.garvalio.lehelper.activitys.RegionalResident.basic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class RegionalInhabitantsActivity$$ViewBinder<T extends com.garvalio.lehelper.activitys.RegionalResident.basic.RegionalInhabitantsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error thrown when the id is not found.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title is bound without a click listener.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // castView returns the view typed as the field's declared class, ImageView here.
    view = finder.findRequiredView(source, R.id.appointment, "field 'appointment' and method 'onClick'");
    target.appointment = finder.castView(view, R.id.appointment, "field 'appointment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Myreservation, "field 'Myreservation' and method 'onClick'");
    target.Myreservation = finder.castView(view, R.id.Myreservation, "field 'Myreservation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.findepidemicdisease, "field 'findepidemicdisease' and method 'onClick'");
    target.findepidemicdisease = finder.castView(view, R.id.findepidemicdisease, "field 'findepidemicdisease'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commonpatient, "field 'commonpatient' and method 'onClick'");
    target.commonpatient = finder.castView(view, R.id.commonpatient, "field 'commonpatient'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.communityhealthservice, "field 'communityhealthservice' and method 'onClick'");
    target.communityhealthservice = finder.castView(view, R.id.communityhealthservice, "field 'communityhealthservice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Clearing every field keeps the target from holding views after unbind.
    target.tvBack = null;
    target.tvTitle = null;
    target.appointment = null;
    target.Myreservation = null;
    target.findepidemicdisease = null;
    target.commonpatient = null;
    target.communityhealthservice = null;
  }
}
