/*
 * Wires UpdatePhoneActivity's views and clicks. bind looks up each id in the source, stores the
 * cast view in the target's matching field and adds listeners that call back into the target.
 * unbind clears those fields.
 */
package com.garvalio.lehelper.activitys.Payment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class UpdatePhoneActivity$$ViewBinder<T extends com.garvalio.lehelper.activitys.Payment.UpdatePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout without this id makes bind fail instead of leaving the
    // field null. The description string names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = (EditText) finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_re_phone, "field 'et_re_phone'");
    target.et_re_phone = (EditText) finder.castView(view, R.id.et_re_phone, "field 'et_re_phone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = (EditText) finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'getCode'");
    target.btCode = (Button) finder.castView(view, R.id.bt_code, "field 'btCode'");
    // The debouncing listener drops clicks that come right after one it has handled, so a quick
    // double tap sends one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = (Button) finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view gets a listener but no field. It shares onClick with the confirm button, which
    // tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared. The listeners set in bind stay on the views.
    target.tvTitle = null;
    target.et_phone = null;
    target.et_re_phone = null;
    target.et_code = null;
    target.btCode = null;
    target.btnConfirm = null;
  }
}
