/*
 * Connects a RegisterActivity to its layout for ButterKnife: bind finds each view by id, assigns
 * the typed views to the activity's fields and hooks the clickable ones to the activity's OnClick,
 * and unbind nulls the seven stored fields. bt_code and iv_pwd_status are both stored and
 * clickable, tv_back, bt_register and tv_protocol are only clickable, and the rest are only
 * stored. A missing or mistyped view makes bind fail with the quoted description.
 */
package com.garvalio.lehelper.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'OnClick'");
    target.btCode = finder.castView(view, R.id.bt_code, "field 'btCode'");
    // Every listener calls the same OnClick, which separates the views by id; debouncing turns
    // rapid repeated taps into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.iv_pwd_status, "field 'ivPwdStatus' and method 'OnClick'");
    target.ivPwdStatus = finder.castView(view, R.id.iv_pwd_status, "field 'ivPwdStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // cbRegister gets no listener; register only reads its checked state when the register button
    // is tapped.
    view = finder.findRequiredView(source, R.id.cb_register, "field 'cbRegister'");
    target.cbRegister = finder.castView(view, R.id.cb_register, "field 'cbRegister'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_register, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Views bound only for clicks keep their listeners and have no field to clear here.
   */
  @Override public void unbind(T target) {
    target.etName = null;
    target.etCode = null;
    target.btCode = null;
    target.etPwd = null;
    target.ivPwdStatus = null;
    target.cbRegister = null;
    target.tvTitle = null;
  }
}
