/*
 * Connects the views of CardPackageActivity's inflated layout to its fields and sends taps to its
 * OnClick handler. bind looks up sixteen views by id in the source, casts each one to its field's
 * type and stores it on the target. Eight of those views also get a click listener that passes the
 * tapped view to target.OnClick, which tells them apart by id. unbind clears the same sixteen
 * fields. Because every lookup is required, bind must run after the activity's content view has
 * been set.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.view.MyListView;

/**
 * The binder writes the activity's package-private fields directly, which works because it sits in
 * the same package. The type parameter lets the same binder fill any subclass of
 * CardPackageActivity.
 */
public class CardPackageActivity$$ViewBinder<T extends CardPackageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each clickable view, so the same reference gets both the field
        // cast and the click listener.
        View view;
        // findRequiredView throws if the source has no view with this id, and the quoted text
        // names the field and method in that error.
        view = (View) finder.findRequiredView(source, R.id.tv_back, "field 'backTv' and method 'OnClick'");
        // castView fails with an error naming the field if the view found is not a TextView.
        target.backTv = (TextView) finder.castView(view, R.id.tv_back, "field 'backTv'");
        // The debouncing listener drops rapid repeat taps and then passes the view to OnClick,
        // which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Display-only views are looked up and cast in one expression, since no listener is
        // attached to them.
        target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'"), R.id.tv_title, "field 'titleTv'");
        view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'rightTv' and method 'OnClick'");
        target.rightTv = (TextView) finder.castView(view, R.id.tv_right, "field 'rightTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.handle_travel_card, "field 'handleTravel' and method 'OnClick'");
        target.handleTravel = (TextView) finder.castView(view, R.id.handle_travel_card, "field 'handleTravel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.activation_travel_card, "field 'activationTravel' and method 'OnClick'");
        target.activationTravel = (TextView) finder.castView(view, R.id.activation_travel_card, "field 'activationTravel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bus_scan, "field 'busScan' and method 'OnClick'");
        target.busScan = (TextView) finder.castView(view, R.id.bus_scan, "field 'busScan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.health_card, "field 'healthCard' and method 'OnClick'");
        target.healthCard = (TextView) finder.castView(view, R.id.health_card, "field 'healthCard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_my_card, "field 'myCardTv' and method 'OnClick'");
        target.myCardTv = (TextView) finder.castView(view, R.id.tv_my_card, "field 'myCardTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.travelStatusTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_travel_status, "field 'travelStatusTv'"), R.id.tv_travel_status, "field 'travelStatusTv'");
        target.busQrStatusTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_bus_qr_status, "field 'busQrStatusTv'"), R.id.tv_bus_qr_status, "field 'busQrStatusTv'");
        target.healthCardStatusTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.health_card_status, "field 'healthCardStatusTv'"), R.id.health_card_status, "field 'healthCardStatusTv'");
        view = (View) finder.findRequiredView(source, R.id.tv_my_ticket, "field 'myTicketTv' and method 'OnClick'");
        target.myTicketTv = (TextView) finder.castView(view, R.id.tv_my_ticket, "field 'myTicketTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // All four list views must be MyListView instances in the layout, or the cast fails during
        // bind.
        target.myTicketLv = (MyListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_my_ticket, "field 'myTicketLv'"), R.id.lv_my_ticket, "field 'myTicketLv'");
        target.myTicketLv2 = (MyListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_my_ticket2, "field 'myTicketLv2'"), R.id.lv_my_ticket2, "field 'myTicketLv2'");
        target.myTicketLv3 = (MyListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_my_ticket3, "field 'myTicketLv3'"), R.id.lv_my_ticket3, "field 'myTicketLv3'");
        target.myBuyTicketLv = (MyListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_my_buy_ticket, "field 'myBuyTicketLv'"), R.id.lv_my_buy_ticket, "field 'myBuyTicketLv'");
    }

    /**
     * Nulls every field that bind set, so the activity stops holding references to its views. The
     * click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.backTv = null;
        target.titleTv = null;
        target.rightTv = null;
        target.handleTravel = null;
        target.activationTravel = null;
        target.busScan = null;
        target.healthCard = null;
        target.myCardTv = null;
        target.travelStatusTv = null;
        target.busQrStatusTv = null;
        target.healthCardStatusTv = null;
        target.myTicketTv = null;
        target.myTicketLv = null;
        target.myTicketLv2 = null;
        target.myTicketLv3 = null;
        target.myBuyTicketLv = null;
    }
}
