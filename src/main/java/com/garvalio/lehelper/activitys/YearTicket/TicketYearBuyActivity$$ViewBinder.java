/*
 * Wires the views of the annual-ticket purchase screen into a TicketYearBuyActivity, and later
 * undoes that wiring. bind looks up each required view in source by id, casts it to the type of
 * the matching target field and stores it there. Clickable views also get a debounced listener
 * that forwards to target.onClick, so all click handling funnels into one switch in the activity.
 * unbind nulls the same fields afterwards but leaves the listeners in place.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

/**
 * The type bound T lets bind and unbind assign the package-private view fields of
 * TicketYearBuyActivity, or of a subclass, directly.
 */
public class TicketYearBuyActivity$$ViewBinder<T extends TicketYearBuyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every view that needs both a field and a listener, so the listener is attached to
    // the same instance that was stored in the field.
    View view;
    // findRequiredView throws rather than returning null when the id is missing from source, and
    // the description names the field and method in that error. A layout without tv_back therefore
    // fails here at bind time, not later in onClick.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvback' and method 'onClick'");
    // castView checks the found view against the field's declared type and reports a mismatch with
    // the given description, for example if tv_back were not a TextView.
    target.tvback = finder.castView(view, R.id.tv_back, "field 'tvback'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a fast double tap reaches onClick once. Every clickable view below repeats this pattern
    // with the same target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields without a click handler are looked up and cast in one expression. The id and
    // description are repeated because castView uses them in its own error report.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.ivTicketBg = finder.castView(finder.findRequiredView(source, R.id.iv_ticket_bg, "field 'ivTicketBg'"), R.id.iv_ticket_bg, "field 'ivTicketBg'");
    target.tvTicketName = finder.castView(finder.findRequiredView(source, R.id.tv_ticket_name, "field 'tvTicketName'"), R.id.tv_ticket_name, "field 'tvTicketName'");
    target.tvUserPhone = finder.castView(finder.findRequiredView(source, R.id.tv_user_phone_number, "field 'tvUserPhone'"), R.id.tv_user_phone_number, "field 'tvUserPhone'");
    target.rlStudentCardNumber = finder.castView(finder.findRequiredView(source, R.id.rl_student_card_number, "field 'rlStudentCardNumber'"), R.id.rl_student_card_number, "field 'rlStudentCardNumber'");
    target.etUserStudentNumber = finder.castView(finder.findRequiredView(source, R.id.et_user_student_number, "field 'etUserStudentNumber'"), R.id.et_user_student_number, "field 'etUserStudentNumber'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_card_font, "field 'ivCardFont' and method 'onClick'");
    target.ivCardFont = finder.castView(view, R.id.iv_card_font, "field 'ivCardFont'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_card_back, "field 'ivCardBack' and method 'onClick'");
    target.ivCardBack = finder.castView(view, R.id.iv_card_back, "field 'ivCardBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_student_card, "field 'ivStudentCard' and method 'onClick'");
    target.ivStudentCard = finder.castView(view, R.id.iv_student_card, "field 'ivStudentCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etUserName = finder.castView(finder.findRequiredView(source, R.id.et_user_name, "field 'etUserName'"), R.id.et_user_name, "field 'etUserName'");
    target.etUserCardNumber = finder.castView(finder.findRequiredView(source, R.id.et_user_card_number, "field 'etUserCardNumber'"), R.id.et_user_card_number, "field 'etUserCardNumber'");
    target.etUserGender = finder.castView(finder.findRequiredView(source, R.id.et_user_gender, "field 'etUserGender'"), R.id.et_user_gender, "field 'etUserGender'");
    target.etUserLicence = finder.castView(finder.findRequiredView(source, R.id.et_user_licence, "field 'etUserLicence'"), R.id.et_user_licence, "field 'etUserLicence'");
    target.tvTicketPrice = finder.castView(finder.findRequiredView(source, R.id.tv_ticket_price, "field 'tvTicketPrice'"), R.id.tv_ticket_price, "field 'tvTicketPrice'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ticket_notice, "field 'tvTicketNotice' and method 'onClick'");
    target.tvTicketNotice = finder.castView(view, R.id.tv_ticket_notice, "field 'tvTicketNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llStudengCard must be spelled exactly like the activity's field. Renaming only one side
    // stops this class from compiling.
    target.llStudengCard = finder.castView(finder.findRequiredView(source, R.id.ll_student_card, "field 'llStudengCard'"), R.id.ll_student_card, "field 'llStudengCard'");
    target.tvCardFontText = finder.castView(finder.findRequiredView(source, R.id.tv_card_font_text, "field 'tvCardFontText'"), R.id.tv_card_font_text, "field 'tvCardFontText'");
    target.tvCardBackText = finder.castView(finder.findRequiredView(source, R.id.tv_card_back_text, "field 'tvCardBackText'"), R.id.tv_card_back_text, "field 'tvCardBackText'");
    // line and viewCardFree are declared as plain View in the activity, so these two lookups skip
    // castView.
    target.line = finder.findRequiredView(source, R.id.view_line, "field 'line'");
    target.tvTicketUserType = finder.castView(finder.findRequiredView(source, R.id.tv_ticket_user_type, "field 'tvTicketUserType'"), R.id.tv_ticket_user_type, "field 'tvTicketUserType'");
    target.cbAgree = finder.castView(finder.findRequiredView(source, R.id.cb_agree, "field 'cbAgree'"), R.id.cb_agree, "field 'cbAgree'");
    target.ivHeadStatus = finder.castView(finder.findRequiredView(source, R.id.iv_head_status, "field 'ivHeadStatus'"), R.id.iv_head_status, "field 'ivHeadStatus'");
    target.ivCardFontStatus = finder.castView(finder.findRequiredView(source, R.id.iv_card_font_status, "field 'ivCardFontStatus'"), R.id.iv_card_font_status, "field 'ivCardFontStatus'");
    target.ivCardBackStatus = finder.castView(finder.findRequiredView(source, R.id.iv_card_back_status, "field 'ivCardBackStatus'"), R.id.iv_card_back_status, "field 'ivCardBackStatus'");
    target.ivStudentCardStatus = finder.castView(finder.findRequiredView(source, R.id.iv_student_card_status, "field 'ivStudentCardStatus'"), R.id.iv_student_card_status, "field 'ivStudentCardStatus'");
    target.cbCardFree = finder.castView(finder.findRequiredView(source, R.id.cb_travel_card_free, "field 'cbCardFree'"), R.id.cb_travel_card_free, "field 'cbCardFree'");
    target.rlFreeCard = finder.castView(finder.findRequiredView(source, R.id.rl_input_free_travel_card, "field 'rlFreeCard'"), R.id.rl_input_free_travel_card, "field 'rlFreeCard'");
    target.etCardFree = finder.castView(finder.findRequiredView(source, R.id.et_travel_card_free, "field 'etCardFree'"), R.id.et_travel_card_free, "field 'etCardFree'");
    view = finder.findRequiredView(source, R.id.btn_travel_card_free, "field 'btnCardFree' and method 'onClick'");
    target.btnCardFree = finder.castView(view, R.id.btn_travel_card_free, "field 'btnCardFree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewCardFree = finder.findRequiredView(source, R.id.view_travel_card_free, "field 'viewCardFree'");
    // The remaining four views have no field in the activity and are looked up only to attach a
    // listener. They are still required, so a layout lacking any of them fails to bind.
    view = finder.findRequiredView(source, R.id.rl_ticket_name, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_ticket_user_type, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ticket_instruction, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_help, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields that bind set. Listeners stay on the views, and any use of these
   * fields after unbind throws NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.tvback = null;
    target.tvTitle = null;
    target.ivTicketBg = null;
    target.tvTicketName = null;
    target.tvUserPhone = null;
    target.rlStudentCardNumber = null;
    target.etUserStudentNumber = null;
    target.ivHead = null;
    target.ivCardFont = null;
    target.ivCardBack = null;
    target.ivStudentCard = null;
    target.etUserName = null;
    target.etUserCardNumber = null;
    target.etUserGender = null;
    target.etUserLicence = null;
    target.tvTicketPrice = null;
    target.btnCommit = null;
    target.tvTicketNotice = null;
    target.llStudengCard = null;
    target.tvCardFontText = null;
    target.tvCardBackText = null;
    target.line = null;
    target.tvTicketUserType = null;
    target.cbAgree = null;
    target.ivHeadStatus = null;
    target.ivCardFontStatus = null;
    target.ivCardBackStatus = null;
    target.ivStudentCardStatus = null;
    target.cbCardFree = null;
    target.rlFreeCard = null;
    target.etCardFree = null;
    target.btnCardFree = null;
    target.viewCardFree = null;
  }
}
