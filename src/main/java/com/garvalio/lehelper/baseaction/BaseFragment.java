/*
 * Base fragment giving subclasses shared helpers: toast, relogin, keyboard hiding, a loading
 * dialog, and an EasyPermissions request flow. onCreate caches the context and the input method
 * manager and sets the window to start with the keyboard hidden and to pan for it. The keyboard
 * helpers use that cached manager, so they work only after onCreate has run.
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

import com.garvalio.lehelper.activitys.LoginActivity;
import com.garvalio.lehelper.application.Constant;
import com.garvalio.lehelper.view.SpinnerDialog;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 所有Fragment的父类，提供一些通用功能
 */

public class BaseFragment extends Fragment implements EasyPermissions.PermissionCallbacks {
    protected Context context;
    private SpinnerDialog lodingDialog;
    private InputMethodManager manager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * 短时间显示Toast
     *
     * @param info
     */
    protected void showShortToast(String info) {
        // The text "tokenfailure" first opens the login screen. lodingAgain then toasts through
        // this method with different text, so the nesting stops after one level. Two toasts are
        // queued: the relogin message, then "tokenfailure".
        if (info.equals("tokenfailure")) {
            lodingAgain();
        }
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    public void lodingAgain() {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
        showShortToast("请重新登录");
    }

    protected void hideKeyboard() {
        // onCreate sets STATE_HIDDEN together with ADJUST_PAN, so this test passes unless the mode
        // is later set to STATE_HIDDEN alone. The focus check keeps the token from being read from
        // a null view.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getActivity().getCurrentFocus() != null)
            manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected void forceHideKeyboard(View view) {
        // Same guard as hideKeyboard, but the window token comes from the given view instead of
        // the focused one.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getActivity().getCurrentFocus() != null)
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    protected void showLodingDialog() {
        // The dialog is created once and reused, so repeated calls do not stack dialogs;
        // closeLodingDialog does nothing before the first show.
        if (lodingDialog == null) {
            lodingDialog = new SpinnerDialog(getContext());
        }
        lodingDialog.show();
    }

    protected void closeLodingDialog() {
        if (lodingDialog != null) {
            if (lodingDialog.isShowing()) {
                lodingDialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        closeLodingDialog();
        super.onDestroy();
    }

    /**
     * Request code 0 matches the requestPermissions call below, tying this method to that request.
     * It returns true only when every permission in Constant.permission is already held; otherwise
     * it asks, returns false, and the answer arrives through the callbacks.
     */
    @AfterPermissionGranted(0)
    public boolean getPermiss() {
        //检查是否获得了权限（Android6.0运行时权限）
        if (EasyPermissions.hasPermissions(context, Constant.permission)) {
            //已经获得了权限，这里处理业务流程
            return true;
        } else {
            //没有获取到权限，这里调用请求获取权限的方法
            EasyPermissions.requestPermissions(this, "没有权限,请设置授权!", 0, Constant.permission);
        }
        return false;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the settings dialog; an ordinary denial does nothing here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, "为了您能使用融行通，请开启响应权限！").setTitle("提示")
                    .setPositiveButton("去设置").setNegativeButton("取消", null).setRequestCode(0).build().show();
        }

    }
}
