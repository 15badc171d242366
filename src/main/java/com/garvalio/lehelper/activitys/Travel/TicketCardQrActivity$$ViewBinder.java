/*
 * Connects the three views of the QR screen to TicketCardQrActivity's fields by id. bind casts
 * each required view to its field type, and unbind clears the fields again.
 */
package com.garvalio.lehelper.activitys.Travel;

import android.view.View;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;

public class TicketCardQrActivity$$ViewBinder<T extends com.garvalio.lehelper.activitys.Travel.TicketCardQrActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Only fields are bound here; the back label's click listener is set in the activity itself.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'backTv'");
    target.backTv = finder.castView(view, R.id.tv_back, "field 'backTv'");
    target.titleTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'"), R.id.tv_title, "field 'titleTv'");
    target.ivQrCode = finder.castView((View) finder.findRequiredView(source, R.id.iv_qr_code, "field 'ivQrCode'"), R.id.iv_qr_code, "field 'ivQrCode'");
  }

  /**
   * Clears exactly the three fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.backTv = null;
    target.titleTv = null;
    target.ivQrCode = null;
  }
}
