/*
 * Binds the code text, check box and status label of a TrapCodeAdapter.ViewHolder from an
 * item_trap_code row by id, and clears the three fields on unbind.
 */
package com.garvalio.lehelper.activitys.Travel.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.garvalio.lehelper.R;

public class TrapCodeAdapter$ViewHolder$$ViewBinder<T extends com.garvalio.lehelper.activitys.Travel.adapter.TrapCodeAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Finder throws if any id is missing from source or the found view is not of the field's type,
   * and the quoted text names that field.
   */
  @Override public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_trapCode, "field 'trapCode'");
    target.trapCode = finder.castView(view, R.id.tv_trapCode, "field 'trapCode'");
    view = finder.findRequiredView(source, R.id.cb_ticket_check, "field 'cbTicketCheck'");
    target.cbTicketCheck = finder.castView(view, R.id.cb_ticket_check, "field 'cbTicketCheck'");
    view = finder.findRequiredView(source, R.id.tv_ticket_status, "field 'tvTicketStatus'");
    target.tvTicketStatus = finder.castView(view, R.id.tv_ticket_status, "field 'tvTicketStatus'");
  }

  /**
   * Nulls the holder's view references.
   */
  @Override public void unbind(T target) {
    target.trapCode = null;
    target.cbTicketCheck = null;
    target.tvTicketStatus = null;
  }
}
