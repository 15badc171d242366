/*
 * Connects YearTicketBuySuccessActivity's @Bind fields and its OnClick handler to the layout for
 * ButterKnife. bind looks up and casts each required view. btn_check_ticket is both stored in a
 * field and given a click listener, and btn_go_to_home is given only a listener. unbind nulls the
 * fields that bind set.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class YearTicketBuySuccessActivity$$ViewBinder<T extends com.garvalio.lehelper.activitys.YearTicket.YearTicketBuySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_ticket_pay_style, "field 'tvPayStyle'");
    target.tvPayStyle = finder.castView(view, R.id.tv_ticket_pay_style, "field 'tvPayStyle'");
    view = finder.findRequiredView(source, R.id.tv_ticket_money, "field 'tvTicketMoney'");
    target.tvTicketMoney = finder.castView(view, R.id.tv_ticket_money, "field 'tvTicketMoney'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_ticket_type, "field 'tvTicketType'");
    target.tvTicketType = finder.castView(view, R.id.tv_ticket_type, "field 'tvTicketType'");
    view = finder.findRequiredView(source, R.id.tv_ticket_instruction, "field 'tvTicketInstruction'");
    target.tvTicketInstruction = finder.castView(view, R.id.tv_ticket_instruction, "field 'tvTicketInstruction'");
    // One lookup serves both the field and the listener, so the description names both, and a
    // missing view fails with that text.
    view = finder.findRequiredView(source, R.id.btn_check_ticket, "field 'btnCheckTicket' and method 'OnClick'");
    target.btnCheckTicket = finder.castView(view, R.id.btn_check_ticket, "field 'btnCheckTicket'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        // Clicks go through DebouncingOnClickListener, so a rapid second tap does not start the
        // next screen twice.
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_go_to_home, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // btn_go_to_home has no field, so nothing is cleared for it.
    target.tvPayStyle = null;
    target.tvTicketMoney = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.tvTicketType = null;
    target.tvTicketInstruction = null;
    target.btnCheckTicket = null;
  }
}
