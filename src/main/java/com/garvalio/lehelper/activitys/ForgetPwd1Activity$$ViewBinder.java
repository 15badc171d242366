/*
 * Binds ForgetPwd1Activity to its layout. The phone and code inputs and the send-code button go
 * into the target's fields. The send-code, back and next views get debounced listeners that call
 * the target's OnClick, which switches on the view id. unbind nulls only the three fields.
 */
package com.garvalio.lehelper.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class ForgetPwd1Activity$$ViewBinder<T extends ForgetPwd1Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    // The send-code view is both a field and a click target, so one lookup serves both; the
    // description names both uses for the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'OnClick'");
    target.btCode = finder.castView(view, R.id.bt_code, "field 'btCode'");
    // Debounced so rapid repeated taps on send-code do not each start an SMS code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.backImg, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_next, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etName = null;
    target.etCode = null;
    target.btCode = null;
  }
}
