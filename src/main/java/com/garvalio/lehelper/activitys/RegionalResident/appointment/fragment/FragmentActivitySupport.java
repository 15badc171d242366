/*
 * Base FragmentActivity that registers each instance with the MyApplication object on creation,
 * keeps one lazily created loading dialog, and writes a user id to the "userInfo" shared
 * preferences.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.application.MyApplication;
import com.garvalio.lehelper.bean.UserInfo;
import com.garvalio.lehelper.view.LoadingDialog;

public class FragmentActivitySupport extends FragmentActivity {
    protected MyApplication application;
    protected TextView titleView;
    protected TextView rightView;
    protected ImageButton backButton;
    protected Class<?> targetClass;

    protected LoadingDialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the app's Application class to be MyApplication, otherwise onCreate
        // throws ClassCastException; registration happens after super.onCreate.
        this.application = ((MyApplication) getApplication());
        this.application.addActivity(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void clearUserInfo(UserInfo userInfo) {
        getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .commit();
    }

    public UserInfo getUserInfo() {
        SharedPreferences preferences = getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        UserInfo userInfo = new UserInfo();
        return userInfo;
    }

    public void saveUserInfo(UserInfo userInfo) {
        SharedPreferences.Editor editor = getSharedPreferences("userInfo",
                Context.MODE_PRIVATE).edit();
        // Only userId is written; commit runs synchronously and blocks the calling thread until
        // the write finishes.
        editor.putString("userId", userInfo.getUserId());
        editor.commit();
    }

    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    public Class<?> getTargetClass() {
        return this.targetClass;
    }

    /**
     * The dialog is built on the first call and reused afterwards; its message is set only when it
     * is created here.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
            loadingDialog.setMessage("正在加载中...");
        }
        loadingDialog.show();
    }

    /**
     * The given message is applied only if this call creates the dialog; if one already exists,
     * from showLoading or an earlier call, it is shown with its old text. After dismissLoading,
     * the next call builds a fresh dialog with the new message.
     */
    public void showLoadingMessage(String message) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
            loadingDialog.setMessage(message);
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Dropping the reference makes the next show call create a new dialog.
            loadingDialog = null;
        }
    }

    /**
     * Empty here; subclasses may override it.
     */
    public void handleMessage(String jsonString) {

    }

    public void refreshUserId(ImageView mHeaderPhotoImageView) {
        String currPhotoId = getUserInfo().getUserId();
    }
}
