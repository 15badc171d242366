/*
 * Wires the views of SubmitInformationActivity's layout into its fields and sends their clicks to
 * its single onClick handler, following ButterKnife's binder pattern. bind looks up each id
 * through the Finder, casts it into the matching field and, for clickable ids, attaches a
 * debouncing listener. unbind later clears the same fields. The tv_back and btn_commit views get a
 * click listener but no field, so unbind has nothing to clear for them.
 */
package com.garvalio.lehelper.activitys.ResidentHealthCard;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

/**
 * Generic over T so the binder also serves subclasses of the activity; it writes the fields
 * directly, so they must not be private.
 */
public class SubmitInformationActivity$$ViewBinder<T extends SubmitInformationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description if the id is missing from source,
   * so a layout that drops one of these ids stops binding at that point instead of leaving a null
   * field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // A view that is both a field and a click target is looked up once; the same reference is cast
    // into the field and then given the listener.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables, so a fast
    // double tap opens the camera screen once; every listener forwards to the same onClick, which
    // tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head_status, "field 'ivHeadStatus'");
    target.ivHeadStatus = finder.castView(view, R.id.iv_head_status, "field 'ivHeadStatus'");
    view = finder.findRequiredView(source, R.id.iv_card_font, "field 'ivCardFont' and method 'onClick'");
    target.ivCardFont = finder.castView(view, R.id.iv_card_font, "field 'ivCardFont'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_card_font_status, "field 'ivCardFontStatus'");
    target.ivCardFontStatus = finder.castView(view, R.id.iv_card_font_status, "field 'ivCardFontStatus'");
    view = finder.findRequiredView(source, R.id.iv_card_back, "field 'ivCardBack' and method 'onClick'");
    target.ivCardBack = finder.castView(view, R.id.iv_card_back, "field 'ivCardBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_card_back_status, "field 'ivCardBackStatus'");
    target.ivCardBackStatus = finder.castView(view, R.id.iv_card_back_status, "field 'ivCardBackStatus'");
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.et_user_name, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.et_user_born_date, "field 'etUserBornDate'");
    target.etUserBornDate = finder.castView(view, R.id.et_user_born_date, "field 'etUserBornDate'");
    view = finder.findRequiredView(source, R.id.et_user_gender, "field 'etUserGender'");
    target.etUserGender = finder.castView(view, R.id.et_user_gender, "field 'etUserGender'");
    view = finder.findRequiredView(source, R.id.et_user_nation, "field 'etUserNation'");
    target.etUserNation = finder.castView(view, R.id.et_user_nation, "field 'etUserNation'");
    view = finder.findRequiredView(source, R.id.et_user_card_number, "field 'etUserCardNumber'");
    target.etUserCardNumber = finder.castView(view, R.id.et_user_card_number, "field 'etUserCardNumber'");
    view = finder.findRequiredView(source, R.id.et_user_card_validity_date, "field 'etUserValidityDate'");
    target.etUserValidityDate = finder.castView(view, R.id.et_user_card_validity_date, "field 'etUserValidityDate'");
    view = finder.findRequiredView(source, R.id.et_user_phone, "field 'etUserPhone'");
    target.etUserPhone = finder.castView(view, R.id.et_user_phone, "field 'etUserPhone'");
    // tv_back and btn_commit are only click targets, so the found view is not stored in the
    // activity.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls every field that bind set so the activity no longer holds the views; the listeners
   * attached in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.ivHead = null;
    target.ivHeadStatus = null;
    target.ivCardFont = null;
    target.ivCardFontStatus = null;
    target.ivCardBack = null;
    target.ivCardBackStatus = null;
    target.etUserName = null;
    target.etUserBornDate = null;
    target.etUserGender = null;
    target.etUserNation = null;
    target.etUserCardNumber = null;
    target.etUserValidityDate = null;
    target.etUserPhone = null;
  }
}
