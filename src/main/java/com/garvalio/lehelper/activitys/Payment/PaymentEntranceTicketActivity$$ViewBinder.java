/*
 * Binds a PaymentEntranceTicketActivity to its inflated layout by looking up each annotated view
 * by id and storing it in the matching field, then wires five clickable views to the activity's
 * single onClick handler. unbind clears the stored view fields, so bind must run before the
 * activity touches any of them.
 */
package com.garvalio.lehelper.activitys.Payment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class PaymentEntranceTicketActivity$$ViewBinder<T extends PaymentEntranceTicketActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each lookup uses findRequiredView, so a layout missing any of these ids fails at bind time
	 * instead of leaving a null field; castView then casts the view to the declared field type.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		target.lvTicketType = finder.castView(finder.findRequiredView(source, R.id.ticket_type_lv, "field 'lvTicketType'"), R.id.ticket_type_lv, "field 'lvTicketType'");
		target.cbMyWallet= finder.castView(finder.findRequiredView(source, R.id.cb_my_wallet, "field 'cbMyWallet'"), R.id.cb_my_wallet, "field 'cbMyWallet'");
		target.cbAliPay= finder.castView(finder.findRequiredView(source, R.id.cb_alipay, "field 'cbAliPay'"), R.id.cb_alipay, "field 'cbAliPay'");
		target.cbWeixin= finder.castView(finder.findRequiredView(source, R.id.cb_weixin, "field 'cbWeixin'"), R.id.cb_weixin, "field 'cbWeixin'");

		target.tvMyWallet = finder.castView(finder.findRequiredView(source, R.id.tv_my_wallet, "field 'tvMyWallet'"), R.id.tv_my_wallet, "field 'tvMyWallet'");
		target.tvTotalMoney = finder.castView(finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'"), R.id.tv_total_money, "field 'tvTotalMoney'");

        // One local is reused for all five click targets; every listener forwards to the same
        // target.onClick, which tells the buttons apart by view id. DebouncingOnClickListener
        // suppresses rapid repeat clicks.
        View view;
        view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.ll_pay_mywallet, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
		view = finder.findRequiredView(source, R.id.ll_pay_alipay, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
        view = finder.findRequiredView(source, R.id.ll_pay_weixin, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

	}
	/**
	 * Only the view fields are cleared; the click listeners stay attached to the views.
	 */
	@Override
	public void unbind(T target) {
		target.lvTicketType = null;
		target.cbMyWallet =null;
		target.cbAliPay =null;
		target.cbWeixin =null;

		target.tvMyWallet = null;
		target.tvTotalMoney = null;
	}
}
