/*
 * Binds CardInfoActivity's annotated view fields and its back-button handler to the views found
 * from a source, and clears those fields again on unbind.
 */
package com.garvalio.lehelper.activitys.Travel;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class CardInfoActivity$$ViewBinder<T extends com.garvalio.lehelper.activitys.Travel.CardInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing. castView then casts
    // to the field's declared type, so a layout/type mismatch also fails here, at bind time.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'count'");
    target.count = finder.castView(view, R.id.tv_count, "field 'count'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'pay'");
    target.pay = finder.castView(view, R.id.tv_pay, "field 'pay'");
    view = finder.findRequiredView(source, R.id.tv_orderNo, "field 'orderNo'");
    target.orderNo = finder.castView(view, R.id.tv_orderNo, "field 'orderNo'");
    view = finder.findRequiredView(source, R.id.lv_trapCode, "field 'trapCode'");
    target.trapCode = finder.castView(view, R.id.lv_trapCode, "field 'trapCode'");
    view = finder.findRequiredView(source, R.id.iv_trap_encode, "field 'ivQrcode'");
    target.ivQrcode = finder.castView(view, R.id.iv_trap_encode, "field 'ivQrcode'");
    view = finder.findRequiredView(source, R.id.tv_back, "method 'returnLeft'");
    // DebouncingOnClickListener ignores further clicks that arrive immediately after one, so a
    // quick double tap on tv_back calls returnLeft once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.returnLeft(v);
      }
    });
  }

  /**
   * Only the fields are nulled; the tv_back click listener stays attached to its view.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.name = null;
    target.count = null;
    target.pay = null;
    target.orderNo = null;
    target.trapCode = null;
    target.ivQrcode = null;
  }
}
