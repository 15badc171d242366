/*
 * Connects PhoneChargeActivity to its layout. bind looks up the title, phone input and amount
 * group views and stores them in the activity's fields. It then attaches click listeners to the
 * back, charge, record and contact-picker views, and all four route to the activity's onClick,
 * which switches on the view id.
 */
package com.garvalio.lehelper.activitys.PhoneCharge;

import android.view.View;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;

public class PhoneChargeActivity$$ViewBinder<T extends com.garvalio.lehelper.activitys.PhoneCharge.PhoneChargeActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder,
                     final T target,
                     Object source) {
        View view;
        // findRequiredView fails with an error naming the given field or method if the id is
        // absent from the layout, so every one of these ids must exist.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle =
                finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone =
                finder.castView(view, R.id.et_phone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.rg_grop, "field 'rgGrop'");
        target.rgGrop =
                finder.castView(view, R.id.rg_grop, "field 'rgGrop'");
        view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // fast double tap starts only one action.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_phone_chrage, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_record, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_phone, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are cleared; the click listeners stay attached to the views.
        target.tvTitle = null;
        target.etPhone = null;
        target.rgGrop = null;
    }
}
