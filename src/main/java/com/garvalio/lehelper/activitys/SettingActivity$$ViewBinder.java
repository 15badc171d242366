/*
 * Connects a SettingActivity to its layout. bind fetches the password row, logout button, title
 * and push checkbox into the target's fields. Clicks on the password row, logout button, back text
 * and clear-cache row go to the target's onClick. unbind nulls the four fields; the back text and
 * clear-cache row have listeners but no fields.
 */
package com.garvalio.lehelper.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class SettingActivity$$ViewBinder<T extends com.garvalio.lehelper.activitys.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A view used both as a field and as a click source is looked up once, then reused for the
    // cast and the listener.
    view = finder.findRequiredView(source, R.id.ll_pwd, "field 'llPwd' and method 'onClick'");
    target.llPwd = finder.castView(view, R.id.ll_pwd, "field 'llPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_exit, "field 'btExit' and method 'onClick'");
    target.btExit = finder.castView(view, R.id.bt_exit, "field 'btExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    // The checkbox gets only a field here; the activity attaches its change listener itself.
    target.cbPush = finder.castView(finder.findRequiredView(source, R.id.cb_push, "field 'cbPush'"), R.id.cb_push, "field 'cbPush'");
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clear, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * The click listeners stay on the views; only the target's references are cleared.
   */
  @Override public void unbind(T target) {
    target.llPwd = null;
    target.btExit = null;
    target.tvTitle = null;
    target.cbPush = null;
  }
}
