/*
 * Connects BillWalletFragment to its inflated layout. bind looks up six views by resource id,
 * casts each one to the type of the matching target field and stores it there. It then attaches a
 * click listener on the time-select icon that forwards to target.onClick, and unbind clears the
 * same six fields. bind has to run before the fragment uses any of those fields, which
 * onCreateView ensures.
 */
package com.garvalio.lehelper.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class BillWalletFragment$$ViewBinder<T extends BillWalletFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted text names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recView'");
    target.recView = finder.castView(view, R.id.swipe_target, "field 'recView'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'time'");
    target.time = finder.castView(view, R.id.tv_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.inMoney, "field 'inMoney'");
    target.inMoney = finder.castView(view, R.id.inMoney, "field 'inMoney'");
    view = finder.findRequiredView(source, R.id.outMoney, "field 'outMoney'");
    target.outMoney = finder.castView(view, R.id.outMoney, "field 'outMoney'");
    view = finder.findRequiredView(source, R.id.iv_timeSelect, "method 'onClick'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession before forwarding
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the six fields are nulled; the click listener set in bind stays on its view.
   */
  @Override public void unbind(T target) {
    target.recView = null;
    target.swipeToLoadLayout = null;
    target.llEmpty = null;
    target.time = null;
    target.inMoney = null;
    target.outMoney = null;
  }
}
