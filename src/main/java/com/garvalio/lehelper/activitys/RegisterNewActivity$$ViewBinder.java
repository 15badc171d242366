/*
 * Looks up the registration screen's inputs, code button, password-visibility icon and agreement
 * checkbox, and stores them in the target's fields. Clicks on five views (code button, icon, back,
 * register and protocol) all go to the single OnClick method, which tells them apart by view id.
 * unbind clears the six stored fields.
 */
package com.garvalio.lehelper.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class RegisterNewActivity$$ViewBinder<T extends com.garvalio.lehelper.activitys.RegisterNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted description, so the layout must
    // contain every view listed here.
    view = finder.findRequiredView(source, R.id.phone_num_edit, "field 'phoneEdit'");
    target.phoneEdit = finder.castView(view, R.id.phone_num_edit, "field 'phoneEdit'");
    view = finder.findRequiredView(source, R.id.yanzheng_num_edit, "field 'yanzhengEdit'");
    target.yanzhengEdit = finder.castView(view, R.id.yanzheng_num_edit, "field 'yanzhengEdit'");
    // The same lookup is used twice: the button is stored in btCode and also given a click
    // listener.
    view = finder.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'OnClick'");
    target.btCode = finder.castView(view, R.id.bt_code, "field 'btCode'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View clickedView
      ) {
        target.OnClick(clickedView);
      }
    });
    // The password field is only stored. OnClick reaches it through ivPwdStatus.
    view = finder.findRequiredView(source, R.id.password_edit, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.password_edit, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.iv_pwd_status, "field 'ivPwdStatus' and method 'OnClick'");
    target.ivPwdStatus = finder.castView(view, R.id.iv_pwd_status, "field 'ivPwdStatus'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View clickedView
      ) {
        target.OnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_register, "field 'cbRegister'");
    target.cbRegister = finder.castView(view, R.id.cb_register, "field 'cbRegister'");
    // tv_back, bt_register and tv_protocol are not stored. Each has only a listener, which passes
    // the clicked view so the switch in OnClick can pick the right branch.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View clickedView
      ) {
        target.OnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_register, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View clickedView
      ) {
        target.OnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View clickedView
      ) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the stored fields are cleared; the click listeners stay on their views.
    target.phoneEdit = null;
    target.yanzhengEdit = null;
    target.btCode = null;
    target.etPwd = null;
    target.ivPwdStatus = null;
    target.cbRegister = null;
  }
}
