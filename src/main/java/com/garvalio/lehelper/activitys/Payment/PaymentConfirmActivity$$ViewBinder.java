/*
 * Connects PaymentConfirmActivity's view fields and its click handler to the inflated layout. bind
 * looks up each required view by id in source, casts it into the matching field of the target, and
 * attaches click listeners that all forward to the target's single onClick, which then dispatches
 * on the view id. unbind clears the seven view fields so the target stops holding views. bind must
 * run after the layout exists, because findRequiredView throws when an id is not found.
 */
package com.garvalio.lehelper.activitys.Payment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class PaymentConfirmActivity$$ViewBinder<T extends com.garvalio.lehelper.activitys.Payment.PaymentConfirmActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description strings are used only to name the field or method in the error raised
   * when a lookup or cast fails.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView casts the found view to the declared type of the target field, so a layout id bound
    // to a different widget type fails here rather than later.
    target.cbMyWallet = finder.castView((View) finder.findRequiredView(source, R.id.cb_my_wallet, "field 'cbMyWallet'"), R.id.cb_my_wallet, "field 'cbMyWallet'");
    target.cbAliPay = finder.castView((View) finder.findRequiredView(source, R.id.cb_alipay, "field 'cbAliPay'"), R.id.cb_alipay, "field 'cbAliPay'");
    target.cbWeixin = finder.castView((View) finder.findRequiredView(source, R.id.cb_weixin, "field 'cbWeixin'"), R.id.cb_weixin, "field 'cbWeixin'");
    target.tvMyWallet = finder.castView((View) finder.findRequiredView(source, R.id.tv_my_wallet, "field 'tvMyWallet'"), R.id.tv_my_wallet, "field 'tvMyWallet'");
    View view;
    // ll_pay_bank is both a bound field and a click source, so the one looked-up view is reused
    // for the cast and for the listener.
    view = finder.findRequiredView(source, R.id.ll_pay_bank, "field 'llPayBank' and method 'onClick'");
    target.llPayBank = finder.castView(view, R.id.ll_pay_bank, "field 'llPayBank'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread pass, which keeps a fast double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ivPayOtherStyle = finder.castView((View) finder.findRequiredView(source, R.id.iv_pay_other_style, "field 'ivPayOtherStyle'"), R.id.iv_pay_other_style, "field 'ivPayOtherStyle'");
    target.cbBank = finder.castView((View) finder.findRequiredView(source, R.id.cb_bank, "field 'cbBank'"), R.id.cb_bank, "field 'cbBank'");
    // Views used only for their click, such as the close button, confirm button and option rows,
    // get a listener but no field.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_other_pay_style, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pay_mywallet, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pay_alipay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pay_weixin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners attached in bind keep their reference to target for
   * as long as the views live.
   */
  @Override
  public void unbind(T target) {
    target.cbMyWallet = null;
    target.cbAliPay = null;
    target.cbWeixin = null;
    target.tvMyWallet = null;
    target.llPayBank = null;
    target.ivPayOtherStyle = null;
    target.cbBank = null;
  }
}
