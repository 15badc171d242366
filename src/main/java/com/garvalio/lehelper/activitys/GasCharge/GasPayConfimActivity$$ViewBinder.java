/*
 * Wires the gas payment confirmation screen's views to its fields and its click handler. bind
 * finds each view by id in the source and casts it into the matching field of the target. It sends
 * clicks on the pay button and the back view to target.onClick. unbind clears the field
 * references, so bind must run before the fields are used.
 */
package com.garvalio.lehelper.activitys.GasCharge;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class GasPayConfimActivity$$ViewBinder<T extends GasPayConfimActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when an id is missing, so every bound id
    // must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.tv_no, "field 'tvNo'");
    target.tvNo = finder.castView(view, R.id.tv_no, "field 'tvNo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.et_payment_money, "field 'etPaymentMoney'");
    target.etPaymentMoney = finder.castView(view, R.id.et_payment_money, "field 'etPaymentMoney'");
    view = finder.findRequiredView(source, R.id.tv_usable_money, "field 'tvUsableMoney'");
    target.tvUsableMoney = finder.castView(view, R.id.tv_usable_money, "field 'tvUsableMoney'");
    view = finder.findRequiredView(source, R.id.bt_pay, "field 'btPay' and method 'onClick'");
    target.btPay = finder.castView(view, R.id.bt_pay, "field 'btPay'");
    // DebouncingOnClickListener ignores further clicks until its pending reset runs, so a quick
    // double tap on pay reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back view gets no field; only its click is wired.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the eight field references are cleared; the click listeners set in bind stay on the
   * views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvCompany = null;
    target.tvNo = null;
    target.tvName = null;
    target.tvMoney = null;
    target.etPaymentMoney = null;
    target.tvUsableMoney = null;
    target.btPay = null;
  }
}
