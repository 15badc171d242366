/*
 * ButterKnife binder for RechargeActivity. bind stores six views into the activity's fields and
 * gives five views a debounced listener that calls the activity's single onClick(View). ll_chenge
 * is both a field and a click target. unbind nulls all six fields, but the listeners stay attached
 * to the views.
 */
package com.garvalio.lehelper.activitys.Payment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

/**
 * Wires the views and click handlers for RechargeActivity.
 */
public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from the layout. The quoted description names the
   * field or method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view variable is reused. Each lookup overwrites it before it is cast or given a
    // listener.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_my_wallet, "field 'tvMyWallet'");
    target.tvMyWallet = finder.castView(view, R.id.tv_my_wallet, "field 'tvMyWallet'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.cb_alipay, "field 'cbAliPay'");
    target.cbAliPay = finder.castView(view, R.id.cb_alipay, "field 'cbAliPay'");
    view = finder.findRequiredView(source, R.id.cb_weixin, "field 'cbWeixin'");
    target.cbWeixin = finder.castView(view, R.id.cb_weixin, "field 'cbWeixin'");
    // The same view is looked up again below for its click listener. Both lookups return the view
    // with this id.
    view = finder.findRequiredView(source, R.id.ll_chenge, "field 'llChenge'");
    target.llChenge = finder.castView(view, R.id.ll_chenge, "field 'llChenge'");
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    // Debouncing drops a click that arrives before the main thread's next pass, so a double tap on
    // confirm calls recharge once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pay_alipay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pay_weixin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The portal row, shown or hidden by handleOpenStatus. Clicking it starts the portal status
    // query.
    view = finder.findRequiredView(source, R.id.ll_chenge, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Every field set in bind is cleared. The activity must not use them after this.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvMyWallet = null;
    target.etMoney = null;
    target.cbAliPay = null;
    target.cbWeixin = null;
    target.llChenge = null;
  }
}
