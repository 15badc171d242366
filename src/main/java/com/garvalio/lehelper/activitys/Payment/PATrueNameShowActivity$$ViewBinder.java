/*
 * Binds PATrueNameShowActivity's four text fields to views in the given source by id. Taps on the
 * back label are routed to returnLeft through a debouncing listener, and unbind sets the four
 * fields back to null.
 */
package com.garvalio.lehelper.activitys.Payment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class PATrueNameShowActivity$$ViewBinder<T extends PATrueNameShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_true_name, "field 'tvTrueName'");
    target.tvTrueName = finder.castView(view, R.id.tv_true_name, "field 'tvTrueName'");
    view = finder.findRequiredView(source, R.id.tv_id_num, "field 'tvIdNum'");
    target.tvIdNum = finder.castView(view, R.id.tv_id_num, "field 'tvIdNum'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The underscored field name is used exactly as declared in the activity; the quoted text only
    // labels the error raised when the id is absent.
    view = finder.findRequiredView(source, R.id.tv_true_name_status, "field 'tv_true_name_status'");
    target.tv_true_name_status = finder.castView(view, R.id.tv_true_name_status, "field 'tv_true_name_status'");
    view = finder.findRequiredView(source, R.id.tv_back, "method 'returnLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.returnLeft(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTrueName = null;
    target.tvIdNum = null;
    target.tvTitle = null;
    target.tv_true_name_status = null;
  }
}
