/*
 * Binds the six view fields of TravelCardActivity2 to their layout ids through the ButterKnife
 * finder, and nulls them again on unbind.
 */
package com.garvalio.lehelper.activitys.Travel;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;

public class TravelCardActivity2$$ViewBinder<T extends TravelCardActivity2> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with the quoted field description if the id is absent from the
   * source, and castView turns the found view into the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'backTv'");
    target.backTv = finder.castView(view, R.id.tv_back, "field 'backTv'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_notUse, "field 'notUse'");
    target.notUse = finder.castView(view, R.id.tv_notUse, "field 'notUse'");
    view = finder.findRequiredView(source, R.id.tv_use, "field 'use'");
    target.use = finder.castView(view, R.id.tv_use, "field 'use'");
    view = finder.findRequiredView(source, R.id.view_indicator, "field 'view_indicator'");
    // The indicator field is declared as plain View, so it is assigned without a cast.
    target.view_indicator = view;
    view = finder.findRequiredView(source, R.id.view_pager_card, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager_card, "field 'viewPager'");
  }

  /**
   * Dropping every reference lets the bound views be collected once the target no longer needs
   * them.
   */
  @Override public void unbind(T target) {
    target.backTv = null;
    target.title = null;
    target.notUse = null;
    target.use = null;
    target.view_indicator = null;
    target.viewPager = null;
  }
}
