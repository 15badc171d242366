/*
 * Connects CameraActivity to its inflated layout. bind looks up eight views by resource id, casts
 * each one to the type of the matching target field and stores it, and unbind sets the same eight
 * fields back to null. No click listeners are attached here, because CameraActivity registers its
 * own in setupByType. bind has to run before setupByType, since that method uses these fields.
 */
package com.garvalio.lehelper.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;

public class CameraActivity$$ViewBinder<T extends CameraActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if the id is missing from source, and the quoted text names the field in
    // that failure message.
    view = finder.findRequiredView(source, R.id.surfaceview, "field 'surfaceview'");
    target.surfaceview = finder.castView(view, R.id.surfaceview, "field 'surfaceview'");
    view = finder.findRequiredView(source, R.id.iv_header, "field 'ivHeader'");
    target.ivHeader = finder.castView(view, R.id.iv_header, "field 'ivHeader'");
    view = finder.findRequiredView(source, R.id.iv_card_font, "field 'ivCardFont'");
    target.ivCardFont = finder.castView(view, R.id.iv_card_font, "field 'ivCardFont'");
    view = finder.findRequiredView(source, R.id.iv_card_back, "field 'ivCardBack'");
    target.ivCardBack = finder.castView(view, R.id.iv_card_back, "field 'ivCardBack'");
    view = finder.findRequiredView(source, R.id.shoot_button, "field 'shootButton'");
    target.shootButton = finder.castView(view, R.id.shoot_button, "field 'shootButton'");
    view = finder.findRequiredView(source, R.id.ll_txt, "field 'llTxt'");
    target.llTxt = finder.castView(view, R.id.ll_txt, "field 'llTxt'");
    view = finder.findRequiredView(source, R.id.tv_card_status, "field 'tvCardStatus'");
    target.tvCardStatus = finder.castView(view, R.id.tv_card_status, "field 'tvCardStatus'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
  }

  /**
   * Clears only the field references; the views keep any listeners already set on them.
   */
  @Override public void unbind(T target) {
    target.surfaceview = null;
    target.ivHeader = null;
    target.ivCardFont = null;
    target.ivCardBack = null;
    target.shootButton = null;
    target.llTxt = null;
    target.tvCardStatus = null;
    target.tvCancel = null;
  }
}
