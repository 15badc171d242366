/*
 * Binds the fragment's ticket-number and ID-number inputs from its inflated view. Taps on the
 * confirm button, with rapid repeats dropped, go to ticketSearch. unbind sets both input fields
 * back to null; the fragment triggers it from onDestroyView.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class TicketBuyRenewFragment$$ViewBinder<T extends com.garvalio.lehelper.activitys.YearTicket.TicketBuyRenewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_ticket_no, "field 'etTicketNo'");
    target.etTicketNo = finder.castView(view, R.id.et_ticket_no, "field 'etTicketNo'");
    view = finder.findRequiredView(source, R.id.et_search_card_no, "field 'etSearchCardNo'");
    target.etSearchCardNo = finder.castView(view, R.id.et_search_card_no, "field 'etSearchCardNo'");
    // The confirm button itself is not stored, but any layout used with this fragment must contain
    // the confirm id or binding fails.
    view = finder.findRequiredView(source, R.id.confirm, "method 'ticketSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.ticketSearch(v);
        }
      });
  }

  @Override public void unbind(T target) {
    target.etTicketNo = null;
    target.etSearchCardNo = null;
  }
}
