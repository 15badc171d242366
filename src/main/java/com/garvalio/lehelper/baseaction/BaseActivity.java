/*
 * Shared Activity base that joins every subclass to EventBus, reports whether it is still alive,
 * hides the soft keyboard, shows loading dialogs and asks for runtime permissions through
 * EasyPermissions. onCreate stores the activity in context and activity, fetches the
 * InputMethodManager and registers with the default EventBus. onDestroy unregisters and dismisses
 * any spinner, so subclasses must call super in both. While registered, a "tokenfailure" string
 * posted on the bus sends the user to LoginNewActivity in a fresh task. A permission that was
 * permanently denied leads to a settings dialog that uses request code 0, the same code as the
 * request and the annotation.
 */
package com.garvalio.lehelper.baseaction;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.garvalio.lehelper.activitys.LoginNewActivity;
import com.garvalio.lehelper.application.MyApplication;
import com.garvalio.lehelper.util.ActivityUtil;
import com.garvalio.lehelper.util.LogUtil;
import com.garvalio.lehelper.view.LoadingDialog;
import com.garvalio.lehelper.view.SpinnerDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.smile.lifeful.Lifecycle;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Activity基类
 */
public class BaseActivity extends FragmentActivity implements Lifecycle, EasyPermissions.PermissionCallbacks {
    /**
     * context
     */
    protected Context context;
    /**
     * Same object as context, kept as a FragmentActivity so isAlive can call isDestroyed and
     * isFinishing on it; it stays null until onCreate runs.
     */
    private FragmentActivity activity;
    /**
     * Application
     */
    protected MyApplication myApplication;
    /**
     * Set in onCreate; hideKeyboard depends on it, so onCreate must have run first.
     */
    private InputMethodManager inputManager;
    /**
     * Only stopProgressDialog dismisses and clears this; nothing in this class creates it, so a
     * subclass that assigns it is responsible for showing it.
     */
    protected LoadingDialog progressDialog = null;
    /**
     * Spinner held between showLodingDialog and closeLodingDialog; non-null means one was created
     * and has not been closed through closeLodingDialog.
     */
    private SpinnerDialog lodingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        // Logs the concrete subclass name at error level each time an activity is created.
        Log.e("activityName", getComponentName().getClassName());
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Paired with the unregister in onDestroy; without that pairing the bus would keep
        // delivering events to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    /**
     * toast
     */
    public void showShortToast(String text) {
        // Null or empty text shows nothing; the toast uses the application context, so it does not
        // depend on this activity's window.
        if (!TextUtils.isEmpty(text))
            Toast.makeText(MyApplication.applicationContext, text, Toast.LENGTH_SHORT).show();

    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard() {
        // Skipped only when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN exactly; a
        // combined value such as hidden plus adjust-pan does not match, so the keyboard is still
        // hidden.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // A focused view is needed for its window token; with nothing focused the keyboard is
            // left as it is.
            if (getCurrentFocus() != null)
                inputManager.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void showLodingDialog() {
        // A second call while a spinner exists does nothing, so repeated calls never stack
        // dialogs.
        if (lodingDialog == null && context != null) {
            lodingDialog = new SpinnerDialog(this);
            lodingDialog.show();
        }
    }

    protected void closeLodingDialog() {
        // The field is cleared only when a showing dialog is dismissed; a spinner that exists but
        // is hidden keeps the field set, and showLodingDialog will not create another until it is
        // cleared.
        if (lodingDialog != null && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
            lodingDialog = null;
        }
    }

    public void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Runs on the main thread, so starting an activity and showing a toast here are allowed; every
     * String posted to the default bus arrives here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void lodingAgain(String event) {
        LogUtil.log("接收到了" + event);
        // Any other string is only logged.
        if (event.equals("tokenfailure")) {
            // The redirect is skipped when the login screen is already running, so several
            // failures in a row open it once.
            if (!ActivityUtil.isActivityRunning(this, LoginNewActivity.class.getName())) {
                showShortToast("请重新登录");
                Intent intent = new Intent(context, LoginNewActivity.class);
                // NEW_TASK combined with CLEAR_TASK removes every activity in the task, leaving
                // login as the only screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("LoginFlag", "first");
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy; the spinner is dismissed, but the field is not set to
        // null.
        EventBus.getDefault().unregister(this);
        if (lodingDialog != null) {
            lodingDialog.dismiss();
        }
    }


    /**
     * The annotation ties request code 0 to this method, and requestPermissions below uses the
     * same code.
     */
    @AfterPermissionGranted(0)
    public boolean getPermiss(String permiss) {
        // Returns true at once if the permission is already granted; otherwise it starts the
        // system request and returns false, and the outcome arrives later through the callbacks.
        if (EasyPermissions.hasPermissions(this, new String[]{permiss})) {
            return true;
        } else {
            EasyPermissions.requestPermissions(this, "为了您能使用易达宝，请开启响应权限!", 0, new String[]{permiss});
            return false;
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only permanently denied permissions lead to the settings dialog; ordinary denials are
        // ignored.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, "为了您能使用易达宝，请开启运行权限！")
                    .setTitle("提示")
                    .setPositiveButton("去设置")
                    .setNegativeButton("取消", null)
                    .setRequestCode(0)
                    .build()
                    .show();
        }
    }

    /**
     * Receives int events posted on the default bus, on the posting thread, which is EventBus's
     * default mode; the body is empty so subclasses can override it.
     */
    @Subscribe
    public void baseEvent(int what) {
    }

    /**
     * Reports dead before onCreate, while activity is still null.
     */
    @Override
    public boolean isAlive() {
        boolean alive = true;
        if (activity == null) {
            alive = false;
        } else {
            // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices can only
            // check isFinishing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed() || activity.isFinishing()) {
                    alive = false;
                }
            } else {
                if (activity.isFinishing()) {
                    alive = false;
                }
            }
        }
        return alive;
    }


}
