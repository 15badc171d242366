/*
 * ButterKnife binder for SubmitInforActivity: bind looks up eight views by layout ID in the given
 * source, casts each to the type of its field and assigns it, and unbind clears those same fields.
 * The activity's ButterKnife.bind call is what reaches this class.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;

public class SubmitInforActivity$$ViewBinder<T extends SubmitInforActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Every ID here is required: findRequiredView fails with the quoted field description when the
	 * view is missing, so a layout that drops one of these IDs breaks binding when the screen
	 * opens instead of leaving a null field.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv_true_name_status, "field 'userIv'");
		target.userIv = finder.castView(view, R.id.iv_true_name_status, "field 'userIv'");
		view = finder.findRequiredView(source, R.id.et_true_name, "field 'nameEt'");
		target.nameEt = finder.castView(view, R.id.et_true_name, "field 'nameEt'");
		view = finder.findRequiredView(source, R.id.et_id_num, "field 'idNumEt'");
		target.idNumEt = finder.castView(view, R.id.et_id_num, "field 'idNumEt'");
		view = finder.findRequiredView(source, R.id.et_phone, "field 'phoneEt'");
		target.phoneEt = finder.castView(view, R.id.et_phone, "field 'phoneEt'");
		view = finder.findRequiredView(source, R.id.et_email, "field 'emailEt'");
		target.emailEt = finder.castView(view, R.id.et_email, "field 'emailEt'");
		view = finder.findRequiredView(source, R.id.bt_sumbit, "field 'sumbitBt'");
		target.sumbitBt = finder.castView(view, R.id.bt_sumbit, "field 'sumbitBt'");
		view = finder.findRequiredView(source, R.id.tv_back, "field 'backTv'");
		target.backTv = finder.castView(view, R.id.tv_back, "field 'backTv'");
		view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'");
		target.titleTv = finder.castView(view, R.id.tv_title, "field 'titleTv'");
	}

	/**
	 * Nulling each of the eight bound fields drops the activity's references to its views once
	 * unbinding runs.
	 */
	@Override public void unbind(T target) {
		target.userIv = null;
		target.nameEt = null;
		target.idNumEt = null;
		target.phoneEt = null;
		target.emailEt = null;
		target.sumbitBt = null;
		target.backTv = null;
		target.titleTv = null;
	}
}
