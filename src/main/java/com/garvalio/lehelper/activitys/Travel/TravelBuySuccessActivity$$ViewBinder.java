/*
 * Binds the purchase-success screen's four text views and attaches a debounced click listener to
 * each of its two buttons, both routed to the target's OnClick. The button lookups put the method
 * name in the failure message. unbind clears only the four fields, because the listeners live on
 * the views and no field refers to them.
 */
package com.garvalio.lehelper.activitys.Travel;

import android.view.View;

import com.garvalio.lehelper.R;

public class TravelBuySuccessActivity$$ViewBinder<T extends com.garvalio.lehelper.activitys.Travel.TravelBuySuccessActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.tvPayStyle = finder.castView((View) finder.findRequiredView(source, R.id.tv_ticket_pay_style, "field 'tvPayStyle'"), R.id.tv_ticket_pay_style, "field 'tvPayStyle'");
        target.tvTicketMoney = finder.castView((View) finder.findRequiredView(source, R.id.tv_ticket_money, "field 'tvTicketMoney'"), R.id.tv_ticket_money, "field 'tvTicketMoney'");
        target.tvBack = finder.castView((View) finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'"), R.id.tv_back, "field 'tvBack'");
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a double tap does not start the next screen twice.
        view = finder.findRequiredView(source, R.id.btn_go_to_buy, "method 'OnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.OnClick(p0);
            }
        });
        // Both buttons call the same method, so OnClick tells them apart by view id.
        view = finder.findRequiredView(source, R.id.btn_check_ticket, "method 'OnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.OnClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.tvPayStyle = null;
        target.tvTicketMoney = null;
        target.tvBack = null;
        target.tvTitle = null;
    }
}
