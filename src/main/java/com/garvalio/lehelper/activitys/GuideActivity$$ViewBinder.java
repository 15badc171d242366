/*
 * Stores the required view with id banner_home in GuideActivity's banner field on bind and clears
 * it on unbind; no listeners are attached.
 */
package com.garvalio.lehelper.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_home, "field 'banner_home'");
    target.banner_home = finder.castView(view, R.id.banner_home, "field 'banner_home'");
  }

  @Override public void unbind(T target) {
    target.banner_home = null;
  }
}
