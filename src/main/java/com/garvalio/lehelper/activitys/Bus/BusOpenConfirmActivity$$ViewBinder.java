/*
 * Binds the views of the bus password-free payment confirmation layout to fields of
 * BusOpenConfirmActivity and hooks three clickable views to its handler methods. bind looks up
 * each required view by id in source, casts it into the matching target field, then gives
 * tv_protocol, btn_open and tv_back debouncing click listeners that forward to protocol, btnOpen
 * and returnLeft. unbind nulls the seven view fields again but leaves the listeners on the views.
 * bind has to run before the activity reads any of these fields, which is why the activity calls
 * ButterKnife.bind right after setContentView.
 */
package com.garvalio.lehelper.activitys.Bus;

import android.view.View;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;

/**
 * Generic over T so the same binder also serves subclasses of the activity, whose inherited fields
 * it fills the same way.
 */
public class BusOpenConfirmActivity$$ViewBinder<T extends BusOpenConfirmActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field or method that needed the view, and it appears in the
        // error ButterKnife raises when the id is absent from the source layout.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_detail, "field 'tv_detail'");
        target.tv_detail = finder.castView(view, R.id.tv_detail, "field 'tv_detail'");
        view = finder.findRequiredView(source, R.id.tv_account, "field 'tv_account'");
        target.tv_account = finder.castView(view, R.id.tv_account, "field 'tv_account'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
        target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
        view = finder.findRequiredView(source, R.id.cb_open, "field 'cb_open'");
        target.cb_open = finder.castView(view, R.id.cb_open, "field 'cb_open'");
        view = finder.findRequiredView(source, R.id.tv_desc_detail, "field 'tvDescDetail'");
        target.tvDescDetail = finder.castView(view, R.id.tv_desc_detail, "field 'tvDescDetail'");
        view = finder.findRequiredView(source, R.id.tv_protocol, "method 'protocol'");
        // The debouncing listener drops further clicks until the current click has been handled,
        // so a quick double tap calls the handler once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.protocol(p0);
            }
        });
        // Only the button's click is bound here; btnOpen itself decides from the checkbox whether
        // anything happens.
        view = finder.findRequiredView(source, R.id.btn_open, "method 'btnOpen'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.btnOpen(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_back, "method 'returnLeft'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.returnLeft(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay attached to views that belong to the
     * finished activity.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.tvName = null;
        target.tv_detail = null;
        target.tv_account = null;
        target.tv_desc = null;
        target.cb_open = null;
        target.tvDescDetail = null;
    }
}
