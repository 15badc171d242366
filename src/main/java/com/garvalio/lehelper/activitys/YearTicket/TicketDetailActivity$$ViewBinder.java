/*
 * Connects TicketDetailActivity's annotated fields to the views of its layout and sends clicks on
 * three views to its onClick. bind finds each view by id through the Finder, casts it to the
 * field's type and stores it on the target. unbind clears the same fourteen fields. bind must run
 * after the activity's content view is set, because every lookup here is a required one.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class TicketDetailActivity$$ViewBinder<T extends TicketDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The iv_right lookup serves both a field and a click handler, so the found view is kept in
    // view for the listener below. The description string names both of them in the error that is
    // reported if the id is not found.
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    // DebouncingOnClickListener suppresses clicks that arrive right after one it has just passed
    // on, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivTicketBg = finder.castView(finder.findRequiredView(source, R.id.iv_ticket_bg, "field 'ivTicketBg'"), R.id.iv_ticket_bg, "field 'ivTicketBg'");
    target.ivQrcode = finder.castView(finder.findRequiredView(source, R.id.iv_ticket_qrcode, "field 'ivQrcode'"), R.id.iv_ticket_qrcode, "field 'ivQrcode'");
    target.ivUserIcon = finder.castView(finder.findRequiredView(source, R.id.iv_ticket_user_icon, "field 'ivUserIcon'"), R.id.iv_ticket_user_icon, "field 'ivUserIcon'");
    target.tvUserName = finder.castView(finder.findRequiredView(source, R.id.tv_ticket_user_name, "field 'tvUserName'"), R.id.tv_ticket_user_name, "field 'tvUserName'");
    target.tvUserGender = finder.castView(finder.findRequiredView(source, R.id.tv_ticket_user_gender, "field 'tvUserGender'"), R.id.tv_ticket_user_gender, "field 'tvUserGender'");
    target.tvUserCardNumber = finder.castView(finder.findRequiredView(source, R.id.tv_ticket_user_card_number, "field 'tvUserCardNumber'"), R.id.tv_ticket_user_card_number, "field 'tvUserCardNumber'");
    target.tvTicketName = finder.castView(finder.findRequiredView(source, R.id.tv_ticket_name, "field 'tvTicketName'"), R.id.tv_ticket_name, "field 'tvTicketName'");
    target.tvTicketNumber = finder.castView(finder.findRequiredView(source, R.id.tv_ticket_number, "field 'tvTicketNumber'"), R.id.tv_ticket_number, "field 'tvTicketNumber'");
    target.tvTicketDeadDate = finder.castView(finder.findRequiredView(source, R.id.tv_ticket_dead_date, "field 'tvTicketDeadDate'"), R.id.tv_ticket_dead_date, "field 'tvTicketDeadDate'");
    target.tvTicketPrice = finder.castView(finder.findRequiredView(source, R.id.tv_ticket_price, "field 'tvTicketPrice'"), R.id.tv_ticket_price, "field 'tvTicketPrice'");
    target.tvTicketCardNumber = finder.castView(finder.findRequiredView(source, R.id.tv_ticket_card_number, "field 'tvTicketCardNumber'"), R.id.tv_ticket_card_number, "field 'tvTicketCardNumber'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_ticket_buy, "field 'btnTicketBuy' and method 'onClick'");
    target.btnTicketBuy = finder.castView(view, R.id.btn_ticket_buy, "field 'btnTicketBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_back has only a click handler and no field, so it is found but never cast or stored, and
    // unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // This nulls exactly the fields set in bind. The click listeners attached in bind are left on
    // their views.
    target.ivRight = null;
    target.ivTicketBg = null;
    target.ivQrcode = null;
    target.ivUserIcon = null;
    target.tvUserName = null;
    target.tvUserGender = null;
    target.tvUserCardNumber = null;
    target.tvTicketName = null;
    target.tvTicketNumber = null;
    target.tvTicketDeadDate = null;
    target.tvTicketPrice = null;
    target.tvTicketCardNumber = null;
    target.tvTitle = null;
    target.btnTicketBuy = null;
  }
}
