/*
 * Connects DoctorPaymentConfirmActivity to its layout. bind looks up six views by id and casts
 * them into the activity's fields. It also attaches click listeners to three views, and all three
 * forward to the activity's single onClick. unbind clears the six field references.
 * findRequiredView fails with the given description when an id is absent, so the layout must
 * contain every listed view.
 */
package com.garvalio.lehelper.activitys.RemoteDiagnosis;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class DoctorPaymentConfirmActivity$$ViewBinder<T extends DoctorPaymentConfirmActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_order_name, "field 'tvOrderName'");
        target.tvOrderName = finder.castView(view, R.id.tv_order_name, "field 'tvOrderName'");//订单名称
        view = finder.findRequiredView(source, R.id.rb_money_bag, "field 'rbMoneyBag'");
        target.rbMoneyBag = finder.castView(view, R.id.rb_money_bag, "field 'rbMoneyBag'");//钱包余额
        view = finder.findRequiredView(source, R.id.rb_EBank, "field 'rbEBank'");
        target.rbEBank = finder.castView(view, R.id.rb_EBank, "field 'rbEBank'");//网银支付
        view = finder.findRequiredView(source, R.id.rb_wetcher, "field 'rbWetcher'");
        target.rbWetcher = finder.castView(view, R.id.rb_wetcher, "field 'rbWetcher'");//微信支付
        view = finder.findRequiredView(source, R.id.rb_alipay, "field 'rbAlipay'");
        target.rbAlipay = finder.castView(view, R.id.rb_alipay, "field 'rbAlipay'");//支付宝
        view = finder.findRequiredView(source, R.id.tv_pay_money, "field 'tvPayMoney' and method 'onClick'");
        target.tvPayMoney = finder.castView(view, R.id.tv_pay_money, "field 'tvPayMoney'");//支付金额
        // DebouncingOnClickListener suppresses a second click that arrives before the first has
        // been processed, so a quick double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // iv_close and btn_confirm have no fields; they are only wired to onClick, which tells the
        // three views apart by id.
        view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvOrderName = null;
        target.rbMoneyBag = null;
        target.rbEBank = null;
        target.rbWetcher = null;
        target.rbAlipay = null;
        target.tvPayMoney = null;
    }
}
