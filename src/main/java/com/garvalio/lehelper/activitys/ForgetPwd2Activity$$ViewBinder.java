/*
 * Binds ForgetPwd2Activity to its layout. The new-password and repeat-password inputs go into the
 * target's fields. The back and confirm views get debounced listeners that forward to the target's
 * OnClick. unbind releases the two fields, and a missing id fails binding with the quoted
 * description.
 */
package com.garvalio.lehelper.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class ForgetPwd2Activity$$ViewBinder<T extends ForgetPwd2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.et_repwd, "field 'etRepwd'");
    target.etRepwd = finder.castView(view, R.id.et_repwd, "field 'etRepwd'");
    view = finder.findRequiredView(source, R.id.backImg, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_confim, "method 'OnClick'");
    // Debounced so a fast double tap on confirm does not send two reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etPwd = null;
    target.etRepwd = null;
  }
}
