/*
 * Wires the twelve view fields of the ticket-check screen to their layout views, and clears them
 * again on unbind. bind looks up each id in the source through the ButterKnife finder.
 * findRequiredView fails with the quoted field name when the view is absent, and castView converts
 * the view to the field's declared type. unbind nulls the same fields in the same order, so the
 * activity keeps no view references afterward.
 */
package com.garvalio.lehelper.activitys.Travel;

import android.view.View;

import com.garvalio.lehelper.R;

public class TicketCheckActivity$$ViewBinder<T extends com.garvalio.lehelper.activitys.Travel.TicketCheckActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Runs from ButterKnife.bind(this) in the activity's onCreate, after setContentView, because
     * the ids must already be inflated to be found.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        target.backTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_back, "field 'backTv'"), R.id.tv_back, "field 'backTv'");
        target.titleTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'"), R.id.tv_title, "field 'titleTv'");
        target.scanBirth = finder.castView((View) finder.findRequiredView(source, R.id.scan_birth, "field 'scanBirth'"), R.id.scan_birth, "field 'scanBirth'");
        target.imageView = finder.castView((View) finder.findRequiredView(source, R.id.iv_trapImg, "field 'imageView'"), R.id.iv_trapImg, "field 'imageView'");
        target.travName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'travName'"), R.id.tv_name, "field 'travName'");
        target.orderNo = finder.castView((View) finder.findRequiredView(source, R.id.tv_orderNo, "field 'orderNo'"), R.id.tv_orderNo, "field 'orderNo'");
        target.payTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_payTime, "field 'payTime'"), R.id.tv_payTime, "field 'payTime'");
        target.payTotal = finder.castView((View) finder.findRequiredView(source, R.id.tv_payTotal, "field 'payTotal'"), R.id.tv_payTotal, "field 'payTotal'");
        target.buyNum = finder.castView((View) finder.findRequiredView(source, R.id.buy_num, "field 'buyNum'"), R.id.buy_num, "field 'buyNum'");
        // The checkbox with id chack_ticket becomes ticketCheck, which the activity uses as its
        // select-all toggle.
        target.ticketCheck = finder.castView((View) finder.findRequiredView(source, R.id.chack_ticket, "field 'ticketCheck'"), R.id.chack_ticket, "field 'ticketCheck'");
        target.ticketLv = finder.castView((View) finder.findRequiredView(source, R.id.ticket_lv, "field 'ticketLv'"), R.id.ticket_lv, "field 'ticketLv'");
        target.ticketLv2 = finder.castView((View) finder.findRequiredView(source, R.id.ticket_lv2, "field 'ticketLv2'"), R.id.ticket_lv2, "field 'ticketLv2'");
    }

    /**
     * Any field added to bind must also be nulled here, or the target keeps a reference to the old
     * view.
     */
    @Override public void unbind(T target) {
        target.backTv = null;
        target.titleTv = null;
        target.scanBirth = null;
        target.imageView = null;
        target.travName = null;
        target.orderNo = null;
        target.payTime = null;
        target.payTotal = null;
        target.buyNum = null;
        target.ticketCheck = null;
        target.ticketLv = null;
        target.ticketLv2 = null;
    }
}
