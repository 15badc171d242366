/*
 * Copies the classify fragment's list, two labels and checkbox from a layout into the target's
 * fields, and sends taps on the checkbox and on the finish view to the target's onClick. unbind
 * nulls the four fields, so the target keeps no views once its view is gone; the finish view gets
 * a click listener but no field.
 */
package com.garvalio.lehelper.activitys.Home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class ClassifyFragment$$ViewBinder<T extends ClassifyFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout has no such id, so every id used
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.lv_classify, "field 'lvClassify'");
    target.lvClassify = finder.castView(view, R.id.lv_classify, "field 'lvClassify'");
    view = finder.findRequiredView(source, R.id.tv_classify_name, "field 'tv_classify_name'");
    target.tv_classify_name = finder.castView(view, R.id.tv_classify_name, "field 'tv_classify_name'");
    view = finder.findRequiredView(source, R.id.auth_status, "field 'auth_status'");
    target.auth_status = finder.castView(view, R.id.auth_status, "field 'auth_status'");
    view = finder.findRequiredView(source, R.id.cb_push, "field 'cbPush' and method 'onClick'");
    target.cbPush = finder.castView(view, R.id.cb_push, "field 'cbPush'");
    // A debouncing listener ignores a second tap that arrives while the first is still being
    // handled, so one fast double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // This view is only looked up to attach the listener; no field of the target receives it.
    view = finder.findRequiredView(source, R.id.tv_role_finish, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the four bound fields are cleared; the listeners stay on views that are discarded with
    // the layout.
    target.lvClassify = null;
    target.tv_classify_name = null;
    target.auth_status = null;
    target.cbPush = null;
  }
}
