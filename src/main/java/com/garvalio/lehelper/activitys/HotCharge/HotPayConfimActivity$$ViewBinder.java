/*
 * Binds a HotPayConfimActivity to its layout by looking up each view by resource id and casting it
 * into the matching field of the target. Clicks on the pay button and on the back view both go to
 * the target's single onClick through debouncing listeners. bind must run before any of these
 * fields is read, and unbind sets them back to null.
 */
package com.garvalio.lehelper.activitys.HotCharge;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class HotPayConfimActivity$$ViewBinder<T extends HotPayConfimActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message built from the quoted text when the id is missing, so
    // every view listed here must exist in the layout.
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
    view = finder.findRequiredView(source, R.id.et_payment_money, "field 'tvPaymentMoney'");
    target.tvPaymentMoney = finder.castView(view, R.id.et_payment_money, "field 'tvPaymentMoney'");
    view = finder.findRequiredView(source, R.id.tv_usable_money, "field 'tvUsableMoney'");
    target.tvUsableMoney = finder.castView(view, R.id.tv_usable_money, "field 'tvUsableMoney'");
    // The pay button is used both as a field and as a click source, so one lookup serves both the
    // cast and the listener.
    view = finder.findRequiredView(source, R.id.bt_pay, "field 'btPay' and method 'onClick'");
    target.btPay = finder.castView(view, R.id.bt_pay, "field 'btPay'");
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so a fast double tap on pay reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back view gets only a listener and no field, which is why unbind has nothing of it to
    // clear.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvCompany = null;
    target.tvNo = null;
    target.tvName = null;
    target.tvMoney = null;
    target.tvPaymentMoney = null;
    target.tvUsableMoney = null;
    target.btPay = null;
  }
}
