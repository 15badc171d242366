/*
 * A base FragmentActivity: each instance registers itself with MyApplication in onCreate. It
 * provides a loading dialog that is created lazily and nulled on dismiss, and helpers that work on
 * the "userInfo" SharedPreferences file. saveUserId is the only helper here that writes a value to
 * that file.
 */
package com.garvalio.lehelper.activitys.RegionalResident.basic;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvalio.lehelper.application.MyApplication;
import com.garvalio.lehelper.application.SystemApplcation;
import com.garvalio.lehelper.bean.UserInfo;
import com.garvalio.lehelper.view.LoadingDialog;

public class FragmentActivitySupport extends FragmentActivity {

	/**
	 * 标题，右边的界面，和返回按钮
	 */
	protected TextView titleView, rightView;
	protected ImageButton backButton;
	protected SystemApplcation systemApplication;

	protected MyApplication myApplication;

	protected LoadingDialog loadingDialog = null;
	/**
	 * 目标Class标识
	 */
	protected Class<?> targetClass;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the app's application class to be MyApplication or a subclass;
		// otherwise it throws ClassCastException.
		myApplication = (MyApplication) getApplication();
		myApplication.addActivity(this);
		systemApplication = new SystemApplcation(myApplication);
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * 只对userInfo偏好提交一次空的编辑
	 */
	public void saveUserInfo(UserInfo userInfo) {
		SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
		sp.edit().commit();
	}


	/**
	 * 打开userInfo偏好后返回一个新的空UserInfo
	 */
	public UserInfo getUserInfo() {
		SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
		UserInfo userInfo = new UserInfo();
		return userInfo;

	}

	/**
	 * 保存用户的UserId
	 */
	public void saveUserId(UserInfo userInfo) {
		SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// userInfo must be non-null; a null id passed to putString removes the "userId" key
		// instead of storing a value.
		editor.putString("userId", userInfo.getUserId());
		editor.commit();
	}

	/**
	 * 设置目标Class标识
	 */
	public void setTargetClass(Class<?> targetClass) {
		this.targetClass = targetClass;
	}

	/**
	 * 获取目标Class标识
	 */
	public Class<?> getTargetClass() {
		return targetClass;
	}


	public void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(this);
			loadingDialog.setMessage("正在加载中...");
		}
		loadingDialog.show();
	}

	public void showLoadingDialogWithMessage(String message) {
		// The message is applied only when the dialog is created; a dialog that is already held
		// keeps its old text.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(this);
			loadingDialog.setMessage(message);
		}
		loadingDialog.show();
	}


	/**
	 * 关闭LoadingDialog
	 */
	public void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Nulled so the next show builds a new dialog with a new message.
			loadingDialog = null;
		}
	}

}
