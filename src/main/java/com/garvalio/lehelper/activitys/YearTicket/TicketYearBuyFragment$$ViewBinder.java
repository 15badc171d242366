/*
 * Connects the views of the ticket purchase fragment's layout to its fields and click handling.
 * bind looks up each view by id through the Finder, casts it to the field's declared type and
 * stores it on the target. Clickable views get a debouncing listener that forwards to the target's
 * single onClick(View), which then branches on the view id. unbind clears the stored fields, so
 * they are null again until the next bind.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class TicketYearBuyFragment$$ViewBinder<T extends com.garvalio.lehelper.activitys.YearTicket.TicketYearBuyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per inflated layout, before the fragment uses any of its view fields.
   * findRequiredView throws as soon as an id is missing from the layout, so every id listed here
   * must exist in the inflated view. The quoted text names the field or method, for the error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view found here is kept in the local variable for the call to setOnClickListener below,
    // so the cast and the listener both refer to the same widget.
    view = finder.findRequiredView(source, R.id.tv_ticket_name, "field 'tvTicketName' and method 'onClick'");
    target.tvTicketName = finder.castView(view, R.id.tv_ticket_name, "field 'tvTicketName'");
    // DebouncingOnClickListener drops extra clicks that arrive before the previous one has been
    // handled, so a fast double tap calls onClick once. Every listener in this method passes the
    // clicked view through, and the target tells the views apart by getId().
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Views with no click handler, such as the radio group, edit texts, layouts and check box, are
    // only looked up, cast and stored.
    view = finder.findRequiredView(source, R.id.rg_type, "field 'rgType'");
    target.rgType = finder.castView(view, R.id.rg_type, "field 'rgType'");
    view = finder.findRequiredView(source, R.id.et_card_no, "field 'etCardNo'");
    target.etCardNo = finder.castView(view, R.id.et_card_no, "field 'etCardNo'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg' and method 'onClick'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_cardimg, "field 'ivCardimg' and method 'onClick'");
    target.ivCardimg = finder.castView(view, R.id.iv_cardimg, "field 'ivCardimg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_cardotherimg, "field 'ivCardotherimg' and method 'onClick'");
    target.ivCardotherimg = finder.castView(view, R.id.iv_cardotherimg, "field 'ivCardotherimg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_studentcardimg, "field 'ivStudentcardimg' and method 'onClick'");
    target.ivStudentcardimg = finder.castView(view, R.id.iv_studentcardimg, "field 'ivStudentcardimg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_student, "field 'llStudent'");
    target.llStudent = finder.castView(view, R.id.ll_student, "field 'llStudent'");
    view = finder.findRequiredView(source, R.id.tv_ticket_money, "field 'tvTicketMoney'");
    target.tvTicketMoney = finder.castView(view, R.id.tv_ticket_money, "field 'tvTicketMoney'");
    view = finder.findRequiredView(source, R.id.cb_agree, "field 'cbAgree'");
    target.cbAgree = finder.castView(view, R.id.cb_agree, "field 'cbAgree'");
    view = finder.findRequiredView(source, R.id.bt_buy, "field 'btBuy' and method 'onClick'");
    target.btBuy = finder.castView(view, R.id.bt_buy, "field 'btBuy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_local, "field 'rbLocal'");
    target.rbLocal = finder.castView(view, R.id.rb_local, "field 'rbLocal'");
    view = finder.findRequiredView(source, R.id.rb_student, "field 'rbStudent'");
    target.rbStudent = finder.castView(view, R.id.rb_student, "field 'rbStudent'");
    view = finder.findRequiredView(source, R.id.rb_female, "field 'rbFemale'");
    target.rbFemale = finder.castView(view, R.id.rb_female, "field 'rbFemale'");
    view = finder.findRequiredView(source, R.id.et_studayNum, "field 'etStudayNum'");
    target.etStudayNum = finder.castView(view, R.id.et_studayNum, "field 'etStudayNum'");
    view = finder.findRequiredView(source, R.id.ll_studaynum, "field 'llStudaynum'");
    target.llStudaynum = finder.castView(view, R.id.ll_studaynum, "field 'llStudaynum'");
    view = finder.findRequiredView(source, R.id.v_studaynum, "field 'vStudaynum'");
    // This view is stored as a plain View, so no cast is needed.
    target.vStudaynum = view;
    // The protocol link, the intro entry and the help entry are looked up only to attach
    // listeners. They have no field on the target, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ticket_intro, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });

      view = finder.findRequiredView(source, R.id.help, "method 'onClick'");
      view.setOnClickListener(
              new DebouncingOnClickListener() {
                  @Override public void doClick(
                          View p0
                  ) {
                      target.onClick(p0);
                  }
              });
  }

  /**
   * Nulls each field set in bind, but leaves the listeners on the views. Any access to these
   * fields after unbind and before the next bind throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.tvTicketName = null;
    target.rgType = null;
    target.etCardNo = null;
    target.etName = null;
    target.etPhone = null;
    target.ivImg = null;
    target.ivCardimg = null;
    target.ivCardotherimg = null;
    target.ivStudentcardimg = null;
    target.llStudent = null;
    target.tvTicketMoney = null;
    target.cbAgree = null;
    target.btBuy = null;
    target.rbLocal = null;
    target.rbStudent = null;
    target.rbFemale = null;
    target.etStudayNum = null;
    target.llStudaynum = null;
    target.vStudaynum = null;
  }
}
