/*
 * Binds the ticket list and empty panel of CardOverDueFragment's layout into its fields by id, and
 * nulls both fields on unbind so the fragment drops the views.
 */
package com.garvalio.lehelper.activitys.YearTicket.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.garvalio.lehelper.R;

public class CardOverDueFragment$$ViewBinder<T extends CardOverDueFragment> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_my_ticket, "field 'myTicketLv'");
        target.myTicketLv = finder.castView(view, R.id.lv_my_ticket, "field 'myTicketLv'");
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
        target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    }

    @Override public void unbind(T target) {
        target.myTicketLv = null;
        target.llEmpty = null;
    }
}
