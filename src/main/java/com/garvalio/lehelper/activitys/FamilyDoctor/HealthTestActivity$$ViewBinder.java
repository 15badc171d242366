/*
 * Binds HealthTestActivity's backTv and title fields to the tv_back and tv_title views when
 * ButterKnife binds it, failing through findRequiredView if either view is missing.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;

// Generated code from Butter Knife. Do not modify!
public class HealthTestActivity$$ViewBinder<T extends HealthTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'backTv'");
    target.backTv = (TextView) finder.castView(view, R.id.tv_back, "field 'backTv'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.tv_title, "field 'title'");
  }

  /**
   * Nulls both fields so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.backTv = null;
    target.title = null;
  }
}
