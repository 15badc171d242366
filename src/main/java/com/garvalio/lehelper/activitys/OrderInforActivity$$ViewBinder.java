/*
 * Wires the views of an OrderInforActivity layout to its fields and sends three of their clicks to
 * the activity. bind looks up each view by id under source, casts it to the field's type and
 * stores it on target. The back, commit and cancel views also get a listener that calls
 * target.onClick with the clicked view. unbind nulls the same fields, so it belongs after bind,
 * and the fields are unusable once it has run.
 */
package com.garvalio.lehelper.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

/**
 * T is bounded by OrderInforActivity so the fields and onClick it touches are reachable; the
 * binder keeps no state of its own, so one instance can serve any number of targets.
 */
public class OrderInforActivity$$ViewBinder<T extends OrderInforActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides where views are searched and source is the root handed to it. findRequiredView
   * throws when an id is missing and castView throws when the view has the wrong class, each
   * naming the field through the quoted description. A layout change therefore fails here at bind
   * time rather than leaving a null field for later code to trip on.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; only the value just returned by findRequiredView is meaningful at
    // any point.
    View view;
    view = finder.findRequiredView(source, R.id.ticket_address_tv, "field 'ticket_address_tv'");
    target.ticket_address_tv = finder.castView(view, R.id.ticket_address_tv, "field 'ticket_address_tv'");
    view = finder.findRequiredView(source, R.id.ticket_type_tv, "field 'ticket_type_tv'");
    target.ticket_type_tv = finder.castView(view, R.id.ticket_type_tv, "field 'ticket_type_tv'");
    // The id mame_tv feeds the field nameTv; the id and the field name differ, so renaming either
    // one must keep this pairing intact.
    view = finder.findRequiredView(source, R.id.mame_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.mame_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.sex_tv, "field 'sexTv'");
    target.sexTv = finder.castView(view, R.id.sex_tv, "field 'sexTv'");
    view = finder.findRequiredView(source, R.id.telphone_tv, "field 'telphoneTv'");
    target.telphoneTv = finder.castView(view, R.id.telphone_tv, "field 'telphoneTv'");
    view = finder.findRequiredView(source, R.id.id_card_tv, "field 'id_cardTv'");
    target.id_cardTv = finder.castView(view, R.id.id_card_tv, "field 'id_cardTv'");
    view = finder.findRequiredView(source, R.id.idcard_from_tv, "field 'idcard_fromTv'");
    target.idcard_fromTv = finder.castView(view, R.id.idcard_from_tv, "field 'idcard_fromTv'");
    // The description names both the field and onClick because this view plays both roles; the
    // listener below is attached to the same view that was just cast.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'backTv' and method 'onClick'");
    target.backTv = finder.castView(view, R.id.tv_back, "field 'backTv'");
    // DebouncingOnClickListener drops a click that arrives before its re-enable post has run, so a
    // quick double tap on back, commit or cancel reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // v is the clicked view, which lets onClick tell the three buttons apart by id.
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'headIv'");
    target.headIv = finder.castView(view, R.id.iv_head, "field 'headIv'");
    view = finder.findRequiredView(source, R.id.iv_card_font, "field 'cardFontIv'");
    target.cardFontIv = finder.castView(view, R.id.iv_card_font, "field 'cardFontIv'");
    view = finder.findRequiredView(source, R.id.iv_card_back, "field 'cardBackIv'");
    target.cardBackIv = finder.castView(view, R.id.iv_card_back, "field 'cardBackIv'");
    view = finder.findRequiredView(source, R.id.iv_student_card, "field 'iv_student_card'");
    target.iv_student_card = finder.castView(view, R.id.iv_student_card, "field 'iv_student_card'");
    // A commit click leads to submitPayment in the activity; the debouncing helps keep a double
    // tap from sending the eligibility request twice.
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onClick'");
    target.btn_commit = finder.castView(view, R.id.btn_commit, "field 'btn_commit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // A cancel click opens the activity's confirmation dialog before any cancellation request is
    // sent.
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = finder.castView(view, R.id.cancel_tv, "field 'cancelTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.iv_product_img, "field 'ivProductImg'");
    target.ivProductImg = finder.castView(view, R.id.iv_product_img, "field 'ivProductImg'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_product_user_name, "field 'tvProductUserName'");
    target.tvProductUserName = finder.castView(view, R.id.tv_product_user_name, "field 'tvProductUserName'");
    view = finder.findRequiredView(source, R.id.tv_product_money, "field 'tvProductMoney'");
    target.tvProductMoney = finder.castView(view, R.id.tv_product_money, "field 'tvProductMoney'");
    view = finder.findRequiredView(source, R.id.tv_card_font_text, "field 'tvCardFontText'");
    target.tvCardFontText = finder.castView(view, R.id.tv_card_font_text, "field 'tvCardFontText'");
    view = finder.findRequiredView(source, R.id.tv_card_back_text, "field 'tvCardBackText'");
    target.tvCardBackText = finder.castView(view, R.id.tv_card_back_text, "field 'tvCardBackText'");
    view = finder.findRequiredView(source, R.id.tv_other_text, "field 'tvOtherText'");
    target.tvOtherText = finder.castView(view, R.id.tv_other_text, "field 'tvOtherText'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity no longer holds its
   * views. The click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.ticket_address_tv = null;
    target.ticket_type_tv = null;
    target.nameTv = null;
    target.sexTv = null;
    target.telphoneTv = null;
    target.id_cardTv = null;
    target.idcard_fromTv = null;
    target.backTv = null;
    target.titleTv = null;
    target.headIv = null;
    target.cardFontIv = null;
    target.cardBackIv = null;
    target.iv_student_card = null;
    target.btn_commit = null;
    target.cancelTv = null;
    target.tvOrderStatus = null;
    target.tvOrderNo = null;
    target.tvOrderTime = null;
    target.ivProductImg = null;
    target.tvProductName = null;
    target.tvProductUserName = null;
    target.tvProductMoney = null;
    target.tvCardFontText = null;
    target.tvCardBackText = null;
    target.tvOtherText = null;
  }
}
