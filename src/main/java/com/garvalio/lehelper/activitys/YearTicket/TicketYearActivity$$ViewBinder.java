/*
 * Binds the ticket activity's rg_ticket and tv_title views to its fields and forwards debounced
 * taps on tv_back to returnLeft; unbind nulls the two fields again.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class TicketYearActivity$$ViewBinder<T extends TicketYearActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_ticket, "field 'rgTicket'");
    target.rgTicket = finder.castView(view, R.id.rg_ticket, "field 'rgTicket'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // tv_back gets only a listener and no field, so unbind has nothing to reset for it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'returnLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnLeft(p0);
      }
    });
  }

  /**
   * The listener attached in bind stays on its view after this.
   */
  @Override
  public void unbind(T target) {
    target.rgTicket = null;
    target.tvTitle = null;
  }
}
