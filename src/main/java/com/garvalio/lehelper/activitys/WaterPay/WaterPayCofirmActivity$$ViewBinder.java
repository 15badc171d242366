/*
 * Connects the confirmation screen's layout to WaterPayCofirmActivity. `bind` looks up each view
 * by id, casts it into the matching field, and wires the pay and back views to the activity's
 * single onClick, which switches on the view id. `unbind` clears the stored view fields once the
 * screen no longer needs them.
 */
package com.garvalio.lehelper.activitys.WaterPay;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class WaterPayCofirmActivity$$ViewBinder<T extends WaterPayCofirmActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the layout. The quoted description
        // names the field in that error message.
        view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
        target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
        view = finder.findRequiredView(source, R.id.tv_no, "field 'tvNo'");
        target.tvNo = finder.castView(view, R.id.tv_no, "field 'tvNo'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
        view = finder.findRequiredView(source, R.id.tv_payment_money, "field 'tvPaymentMoney'");
        target.tvPaymentMoney = finder.castView(view, R.id.tv_payment_money, "field 'tvPaymentMoney'");
        // bt_pay is used for both a field and the click handler, so one lookup serves both
        // purposes.
        view = finder.findRequiredView(source, R.id.bt_pay, "field 'btPay' and method 'onClick'");
        target.btPay = finder.castView(view, R.id.bt_pay, "field 'btPay'");
        // The debouncing listener ignores a second click that arrives before the main thread
        // re-enables clicks, so a quick double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // tv_back only has a click handler and no field, which is why unbind does not clear it.
        view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the view fields are nulled here. The click listeners stay attached to the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        target.tvCompany = null;
        target.tvNo = null;
        target.tvName = null;
        target.tvMoney = null;
        target.tvPaymentMoney = null;
        target.btPay = null;
        target.tvTitle = null;
    }
}
