/*
 * Connects the views of the payment confirmation layout to the fields of an ElectPayConfimActivity
 * and sends clicks on the pay button and the back view to its single onClick. bind looks up each
 * id in the source, casts the view to the field's declared type and assigns it, while unbind
 * clears the same fields again. Every lookup is required, so bind has to run after the activity's
 * layout has been set.
 */
package com.garvalio.lehelper.activitys.Electricity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class ElectPayConfimActivity$$ViewBinder<T extends ElectPayConfimActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the source; the quoted text only names the
    // field in that error.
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
    // The pay button is both a field and a click target, so it gets a field assignment and a
    // listener.
    view = finder.findRequiredView(source, R.id.bt_pay, "field 'btPay' and method 'onClick'");
    target.btPay = finder.castView(view, R.id.bt_pay, "field 'btPay'");
    // The debouncing listener drops a repeated tap that arrives before the previous one has been
    // dispatched, then forwards the view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_control, "field 'tvControl'");
    target.tvControl = finder.castView(view, R.id.tv_control, "field 'tvControl'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    // The back view has a click handler but no field, which is why unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are released; the click listeners stay attached to the views.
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
    target.tvControl = null;
    target.tvHint = null;
  }
}
