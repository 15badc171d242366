/*
 * Connects the activity's layout views to its fields and sends their clicks to its single OnClick
 * method. bind looks up each id in source, casts the view into the matching field, and puts a
 * debouncing listener on five ids that passes the clicked view to OnClick. unbind clears the eight
 * view fields afterwards. The quoted text in each lookup names the field or method in the error
 * Butter Knife raises when that id is missing from the layout.
 */
package com.garvalio.lehelper.activitys.ResidentHealthCard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class ResidentHealthCardActivity$$ViewBinder<T extends com.garvalio.lehelper.activitys.ResidentHealthCard.ResidentHealthCardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per bind. Every lookup is required, so the activity's layout must contain all ten
   * ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // iv_right is both a field and a click target, so the same view is cast into ivRight and also
    // given a listener.
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'OnClick'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    // The debouncing listener drops a repeated click that arrives before the earlier one has been
    // handled, so a double tap does not start two screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.OnClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.health_card_bank_iv, "field 'health_card_bank_iv'");
    target.health_card_bank_iv = finder.castView(view, R.id.health_card_bank_iv, "field 'health_card_bank_iv'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'head_img'");
    target.head_img = finder.castView(view, R.id.head_img, "field 'head_img'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nametv'");
    target.nametv = finder.castView(view, R.id.name_tv, "field 'nametv'");
    view = finder.findRequiredView(source, R.id.idcard_tv, "field 'idcard_tv'");
    target.idcard_tv = finder.castView(view, R.id.idcard_tv, "field 'idcard_tv'");
    view = finder.findRequiredView(source, R.id.starttime_tv, "field 'starttime_tv'");
    target.starttime_tv = finder.castView(view, R.id.starttime_tv, "field 'starttime_tv'");
    view = finder.findRequiredView(source, R.id.bankcard_tv, "field 'bankcard_tv'");
    target.bankcard_tv = finder.castView(view, R.id.bankcard_tv, "field 'bankcard_tv'");
    // The last four ids only take clicks and assign no field, which is why unbind never touches
    // them.
    view = finder.findRequiredView(source, R.id.ll_medical_institution, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.OnClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_resident_health_card_qr, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.OnClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_unbind_resident_health_card, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.OnClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.OnClick(clickedView);
        }
      });
  }

  /**
   * Only the eight fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivRight = null;
    target.health_card_bank_iv = null;
    target.head_img = null;
    target.nametv = null;
    target.idcard_tv = null;
    target.starttime_tv = null;
    target.bankcard_tv = null;
  }
}
