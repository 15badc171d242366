/*
 * Fragment counterpart of the activity base. It fetches the host's InputMethodManager, sets the
 * host window to start with the keyboard hidden and to pan for input, and provides toasts, a
 * reusable spinner, a jump to login and a check for a fixed set of permissions. onCreate must run
 * before the other helpers, because they use the context and inputManager set there and need
 * getActivity() to be non-null. Unlike BaseActivity it does not register with EventBus; a token
 * failure is reported by passing "tokenfailure" to showMessage.
 */
package com.garvalio.lehelper.baseaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.garvalio.lehelper.activitys.LoginNewActivity;
import com.garvalio.lehelper.application.Constant;
import com.garvalio.lehelper.view.SpinnerDialog;

import java.util.List;

import com.smile.lifeful.Lifecycle;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class BaseFragment2 extends Fragment implements Lifecycle, EasyPermissions.PermissionCallbacks {
    /**
     * context
     */
    protected Context context;
    /**
     * Self reference, read only by isAlive.
     */
    private Fragment fragment;

    private InputMethodManager inputManager;
    /**
     * Created on the first showLoadingDialog and reused after that; it is never set back to null.
     */
    private SpinnerDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        fragment = this;
        // getActivity() must be non-null here, which holds while the fragment is attached.
        inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Sets the combined value hidden plus adjust-pan, so the equality test against
        // SOFT_INPUT_STATE_HIDDEN alone in hideKeyboard does not match, and hiding goes ahead.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * toast
     */
    protected void showMessage(String text) {
        // "tokenfailure" starts login, and the same text is still shown as a toast afterwards.
        if (text.equals("tokenfailure")) {
            gotoLogin();
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void gotoLogin() {
        Intent intent = new Intent(context, LoginNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("LoginFlag", "first");
        startActivity(intent);
        // Calls showMessage with a different string, so the tokenfailure check does not fire again
        // and the chain of calls ends here.
        showMessage("请重新登录");
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard() {
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Uses the given view's window token instead of the focused view's, but a focused view must
     * still exist for the call to happen.
     */
    protected void hideKeyboardForView(View button) {
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputManager.hideSoftInputFromWindow(button.getWindowToken(), 0);
        }
    }

    protected void showLoadingDialog() {
        //预防多次调用
        if (progressDialog == null) {
            progressDialog = new SpinnerDialog(getContext());
        }
        // show() runs on every call, even when the dialog is already visible.
        progressDialog.show();
    }

    protected void closeLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @AfterPermissionGranted(0)
    public boolean checkPermission(String str) {
        // The str argument is ignored; the whole Constant.permission set is checked and requested
        // under request code 0.
        if (EasyPermissions.hasPermissions(context, Constant.permission)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(this, "没有权限,请设置授权!", 0, Constant.permission);
            return false;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //在用户授予权限后执行动作
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Passes the fragment itself, so the settings dialog is started from the fragment.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, "为了您能使用易达宝，请开启响应权限！")
                    .setTitle("提示")
                    .setPositiveButton("去设置")
                    .setNegativeButton("取消", null)
                    .setRequestCode(0).build().show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed on destroy; the field keeps its reference.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean isAlive() {
        boolean alive = false;
        // A fragment whose onCreate has not run, or that has been detached, counts as dead.
        if (fragment == null || fragment.isDetached()) {
        } else {
            alive = true;
        }
        return alive;
    }
}
