/*
 * Connects the views of the card-binding screen to the fields of RealCardBindActivity and sends
 * clicks from four views to its single onClick. bind finds each view by id in the source and casts
 * it to the field's type; a missing id fails through findRequiredView, which names the field or
 * method in its error text. unbind sets the same fields to null once the activity is done with
 * them.
 */
package com.garvalio.lehelper.activitys.Travel;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class RealCardBindActivity$$ViewBinder<T extends com.garvalio.lehelper.activitys.Travel.RealCardBindActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back label is both stored in a field and given a click listener, so one lookup serves
    // both uses.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvback' and method 'onClick'");
    target.tvback = finder.castView(view, R.id.tv_back, "field 'tvback'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvUserName = finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'"), R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserCardNumber = finder.castView(finder.findRequiredView(source, R.id.tv_user_card_num, "field 'tvUserCardNumber'"), R.id.tv_user_card_num, "field 'tvUserCardNumber'");
    target.tvTicketName = finder.castView(finder.findRequiredView(source, R.id.tv_ticket_name, "field 'tvTicketName'"), R.id.tv_ticket_name, "field 'tvTicketName'");
    target.tvTicketType = finder.castView(finder.findRequiredView(source, R.id.tv_ticket_type, "field 'tvTicketType'"), R.id.tv_ticket_type, "field 'tvTicketType'");
    target.tvCardNum = finder.castView(finder.findRequiredView(source, R.id.tv_card_num, "field 'tvCardNum'"), R.id.tv_card_num, "field 'tvCardNum'");
    target.etRealCardNum = finder.castView(finder.findRequiredView(source, R.id.et_real_card_num, "field 'etRealCardNum'"), R.id.et_real_card_num, "field 'etRealCardNum'");
    target.llRealCard = finder.castView(finder.findRequiredView(source, R.id.ll_real_card, "field 'llRealCard'"), R.id.ll_real_card, "field 'llRealCard'");
    // The commit button and the two selection rows get listeners only; no field keeps them.
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ticket_type, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ticket_name, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields set in bind are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvback = null;
    target.tvTitle = null;
    target.tvUserName = null;
    target.tvUserCardNumber = null;
    target.tvTicketName = null;
    target.tvTicketType = null;
    target.tvCardNum = null;
    target.etRealCardNum = null;
    target.llRealCard = null;
  }
}
