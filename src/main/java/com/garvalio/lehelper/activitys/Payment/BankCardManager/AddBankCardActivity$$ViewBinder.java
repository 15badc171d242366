/*
 * Wires the add-bank-card screen's views into an AddBankCardActivity. bind looks up each required
 * view by id, stores it in the matching target field and attaches click handlers that call the
 * target's methods; unbind clears the stored fields again. bind has to run after the layout is
 * inflated, because each lookup fails when its id is absent.
 */
package com.garvalio.lehelper.activitys.Payment.BankCardManager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

public class AddBankCardActivity$$ViewBinder<T extends AddBankCardActivity> implements ButterKnife.ViewBinder<T>{
	

	/**
	 * Each description string passed with an id only names the field or method in the failure
	 * raised when that view is missing from source.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.et_true_name, "field 'etTrueName'");
		target.etTrueName = finder.castView(view, R.id.et_true_name, "field 'etTrueName'");
		view = finder.findRequiredView(source, R.id.et_idtype, "field 'tvIdType'");
		target.tvIdType = finder.castView(view, R.id.et_idtype, "field 'tvIdType'");
		view = finder.findRequiredView(source, R.id.et_idcode, "field 'tvIdCode'");
		target.tvIdCode = finder.castView(view, R.id.et_idcode, "field 'tvIdCode'");
		view = finder.findRequiredView(source, R.id.et_bankname, "field 'tvBankName' and method 'bankSelect'");
		target.tvBankName = finder.castView(view, R.id.et_bankname, "field 'tvBankName'");
		// The listener goes on the view fetched just above, so each lookup must stay directly
		// before its listener. The debouncing listener drops rapid repeat clicks, so one tap
		// starts one bank picker or one code request.
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override
					public void doClick(View view) {
						target.bankSelect(view);
					}
				});
		view = finder.findRequiredView(source, R.id.et_banknumber, "field 'tvBankNumber'");
		target.tvBankNumber = finder.castView(view, R.id.et_banknumber, "field 'tvBankNumber'");
		view = finder.findRequiredView(source, R.id.et_phone, "field 'tvPhone'");
		target.tvPhone = finder.castView(view, R.id.et_phone, "field 'tvPhone'");
		view = finder.findRequiredView(source, R.id.et_code, "field 'tvCode'");
		target.tvCode = finder.castView(view, R.id.et_code, "field 'tvCode'");
		view = finder.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'getCode'");
		target.btCode = finder.castView(view, R.id.bt_code, "field 'btCode'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override
					public void doClick(View view) {
						target.getCode(view);
					}
				});
		((View) finder.findRequiredView(source, R.id.bt_bind, "method 'bind'")).setOnClickListener(
				new DebouncingOnClickListener() {
					@Override
					public void doClick(View view) {
						target.bind(view);
					}
				});
		((View) finder.findRequiredView(source, R.id.tv_back, "method 'returnLeft'")).setOnClickListener(
				new DebouncingOnClickListener() {
					@Override
					public void doClick(View view) {
						target.returnLeft(view);
					}
				});
	}

	/**
	 * Only the fields are cleared. The bind and back buttons were never stored, and the listeners
	 * set in bind stay on their views.
	 */
	@Override
	public void unbind(T target) {
		target.tvTitle = null;
		target.etTrueName = null;
		target.tvIdType = null;
		target.tvIdCode = null;
		target.tvBankName = null;
		target.tvBankNumber = null;
		target.tvPhone = null;
		target.tvCode = null;
		target.btCode = null;
	}
}
