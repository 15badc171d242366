/*
 * ButterKnife binder for MoneyActivity. bind looks up each view in source by id, stores three
 * TextViews into the activity's fields, and attaches one debounced listener to each of five views.
 * Every listener calls the activity's single onClick(View), which switches on the view id. unbind
 * clears only the fields and leaves the listeners on the views.
 */
package com.garvalio.lehelper.activitys.Payment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

/**
 * Wires the views and click handlers for MoneyActivity.
 */
public class MoneyActivity$$ViewBinder<T extends MoneyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from the layout. The quoted text names the field
   * or method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view variable is reused. Each lookup overwrites it before it is cast or given a
    // listener.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tv_withdrawable, "field 'tvWithdrawable'");
    target.tvWithdrawable = finder.castView(view, R.id.tv_withdrawable, "field 'tvWithdrawable'");
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    // A second click arriving before the main thread's next pass is dropped, so a double tap runs
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_recharge, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_withdraw, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bank_card, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_update_phone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Field order matches bind. After this the activity must not touch these fields, which are null.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvBalance = null;
    target.tvWithdrawable = null;
  }
}
