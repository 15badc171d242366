/*
 * Binds the five views CardAvailableFragment needs from its layout into its fields, and clears
 * those fields again on unbind. Each view is looked up by id, then cast to the type of the field
 * it fills.
 */
package com.garvalio.lehelper.activitys.YearTicket.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.garvalio.lehelper.R;

public class CardAvailableFragment$$ViewBinder<T extends com.garvalio.lehelper.activitys.YearTicket.fragment.CardAvailableFragment> implements ViewBinder<T> {
    /**
     * Runs from ButterKnife.bind(this, view) in onCreateView. findRequiredView is the ButterKnife
     * lookup that fails when the id is missing from the layout. The quoted field name is used only
     * in that failure message.
     */
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_my_ticket, "field 'myTicketLv'");
        target.myTicketLv = finder.castView(view, R.id.lv_my_ticket, "field 'myTicketLv'");
        view = finder.findRequiredView(source, R.id.lv_my_ticket2, "field 'myTicketLv2'");
        target.myTicketLv2 = finder.castView(view, R.id.lv_my_ticket2, "field 'myTicketLv2'");
        view = finder.findRequiredView(source, R.id.lv_my_ticket3, "field 'myTicketLv3'");
        target.myTicketLv3 = finder.castView(view, R.id.lv_my_ticket3, "field 'myTicketLv3'");
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
        target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
        view = finder.findRequiredView(source, R.id.ll_list, "field 'llList'");
        target.llList = finder.castView(view, R.id.ll_list, "field 'llList'");
    }

    /**
     * Nulls every bound field so the fragment no longer holds views from a destroyed layout.
     */
    @Override public void unbind(T target) {
        target.myTicketLv = null;
        target.myTicketLv2 = null;
        target.myTicketLv3 = null;
        target.llEmpty = null;
        target.llList = null;
    }
}
