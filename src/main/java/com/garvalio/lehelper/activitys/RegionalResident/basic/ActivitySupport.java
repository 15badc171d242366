/*
 * A base Activity: each instance registers itself with MyApplication in onCreate. Subclasses get
 * shared helpers: a loading dialog and a spinner dialog created lazily, toasts, restarting the
 * current screen, get, put, remove and clear on a named SharedPreferences file, and a check
 * whether a service class is running. The loading dialog lives in one field that is created on
 * first show and nulled on dismiss, so a show after a dismiss builds a new dialog.
 */
package com.garvalio.lehelper.activitys.RegionalResident.basic;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.application.MyApplication;
import com.garvalio.lehelper.application.SystemApplcation;
import com.garvalio.lehelper.view.LoadingDialog;
import com.garvalio.lehelper.view.SpinnerDialog;
import com.garvalio.lehelper.bean.UserInfo;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.List;

public class ActivitySupport extends Activity {
    private SpinnerDialog progressDialog;
    /**
     * Wraps the MyApplication instance; it is set in onCreate, so it is null until super.onCreate
     * has run.
     */
    protected SystemApplcation systemApplication;

    protected MyApplication myApplication;

    protected TextView titleView;

    protected TextView subtitleView;

    protected TextView rightView;
    /**
     * Created on first show and reset to null by dismissLoadingDialog;
     * showLoadingDialogWithMessage sets the message only when it creates the dialog, so showing
     * "A" and then "B" without a dismiss in between still shows "A".
     */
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
        // Each activity built from this base adds itself to the application's list of activities.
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
        SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        sp.edit().commit();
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
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
            loadingDialog.setMessage(message);
        }
        loadingDialog.show();
    }

    /**
     * Progress Dialog
     */
    protected void showProgressDialog() {
        if (progressDialog == null) {
            // Unlike the loading dialog, the spinner dialog is kept after dismiss and reused on
            // the next show.
            progressDialog = new SpinnerDialog(this);
        }
        progressDialog.show();
    }


    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    public void showToast(String message) {
        // Null or empty messages are skipped; the toast uses the context held in DeviceConfig, not
        // this activity.
        if (!TextUtils.isEmpty(message))
            Toast.makeText(DeviceConfig.context, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * 关闭LoadingDialog
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Nulled so the next show creates a fresh dialog, which is also the only way a new
            // message gets applied.
            loadingDialog = null;
        }
    }

    /**
     * 重新启动Activity
     * refresh all
     */
    public void restartActivity() {
        // Relaunches with the same intent, extras included; the no-animation flag and
        // overridePendingTransition(0, 0) after both startActivity and finish suppress the open
        // and close transitions.
        Intent intent = getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        // 进入和退出的ACTIVITY动画
        this.overridePendingTransition(0, 0);
        finish();
        overridePendingTransition(0, 0);
    }


    /**
     * 根据名称和键值对存储
     *
     * @param name  名称
     * @param key   键
     * @param value 值
     */

    public void putPreference(String name, String key, String value) {
        SharedPreferences preference = this.getSharedPreferences(name,
                MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns only when the value is stored; each preference
        // helper here opens the private file given by name.
        editor.commit();
    }

    /**
     * 根据名称和键获取相应的值
     *
     * @param name 名称
     * @param key  键
     */
    public String getPreference(String name, String key) {
        SharedPreferences preference = this.getSharedPreferences(name,
                MODE_PRIVATE);
        // Returns null when the key is absent.
        return preference.getString(key, null);
    }

    /**
     * 删除名称和键对应的值
     *
     * @param name 名称
     * @param key  键
     */

    public void removePreference(String name, String key) {
        SharedPreferences preference = this.getSharedPreferences(name,
                MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * 清除名称中的所有值
     *
     * @param name 名称
     */
    public void clearPreferences(String name) {
        SharedPreferences preference = this.getSharedPreferences(name,
                MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 判断一个Service类是否执行
     *
     * @param context          Context
     * @param serviceClassName Service的类名,例:"com.example.android_test.testService"
     * @return true 表示已在执行
     */
    public static boolean isServiceRunning(Context context,
                                           String serviceClassName) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(ACTIVITY_SERVICE);
        // Only the first 30 running services are checked, so a match beyond that count returns
        // false; the comparison is an exact match on the full class name.
        List<ActivityManager.RunningServiceInfo> stlServices = activityManager
                .getRunningServices(30);
        if (stlServices.size() > 0) {
            for (int i = 0; i < stlServices.size(); i++) {
                if (stlServices.get(i).service.getClassName().equals(serviceClassName)) {
                    return true;
                }
            }
        }
        return false;
    }

}
