/*
 * Connects ChargeBuySuccessActivity to its layout. bind finds the four TextViews and casts them
 * into the target fields. It then gives both the go-home and check-order buttons a debounced
 * listener that forwards to target.OnClick, which tells them apart by view id. unbind clears the
 * four fields only, because the buttons are not kept in fields.
 */
package com.garvalio.lehelper.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class ChargeBuySuccessActivity$$ViewBinder<T extends ChargeBuySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id and names the field from the quoted text.
    view = finder.findRequiredView(source, R.id.tv_ticket_pay_style, "field 'tvPayStyle'");
    target.tvPayStyle = finder.castView(view, R.id.tv_ticket_pay_style, "field 'tvPayStyle'");
    view = finder.findRequiredView(source, R.id.tv_ticket_money, "field 'tvTicketMoney'");
    target.tvTicketMoney = finder.castView(view, R.id.tv_ticket_money, "field 'tvTicketMoney'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_go_to_home, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Both buttons feed the same OnClick method.
    view = finder.findRequiredView(source, R.id.btn_check_ticket, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * The button listeners stay on their views after unbind.
   */
  @Override public void unbind(T target) {
    target.tvPayStyle = null;
    target.tvTicketMoney = null;
    target.tvBack = null;
    target.tvTitle = null;
  }
}
