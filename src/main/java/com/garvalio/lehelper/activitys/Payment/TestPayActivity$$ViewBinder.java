/*
 * Wires the payment activity's layout to its fields and click handlers. bind looks up each
 * required view in source by resource id, casts it to the field's type and stores it on target. It
 * also attaches debounced listeners that forward taps to the target's onClick or getCode. unbind
 * later clears the six view fields.
 */
package com.garvalio.lehelper.activitys.Payment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class TestPayActivity$$ViewBinder<T extends TestPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from source, and the description string names
    // the field or method that needed the view.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.tv_bank_card, "field 'tvBankCard' and method 'onClick'");
    target.tvBankCard = finder.castView(view, R.id.tv_bank_card, "field 'tvBankCard'");
    // The ButterKnife debouncing listener passes a burst of rapid taps through once, so a quick
    // double tap reaches onClick a single time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The et_code view is stored in the field named tvCode, which the activity declares as an
    // EditText.
    view = finder.findRequiredView(source, R.id.et_code, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.et_code, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'getCode'");
    target.btCode = finder.castView(view, R.id.bt_code, "field 'btCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // tv_back and btn_confirm only get listeners and no field holds them, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields assigned in bind are reset to null, and the listeners stay attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.etMoney = null;
    target.tvBankCard = null;
    target.tvCode = null;
    target.btCode = null;
    target.tvRight = null;
  }
}
