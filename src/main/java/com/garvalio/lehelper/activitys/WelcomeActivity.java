/*
 * Shows a splash screen, then opens either the guide or the main screen after a delay, but only
 * once the permissions in Constant.permission are granted. Every path to launchTask goes through a
 * permission check: onCreate waits 2000 ms, while onRestart and a granted permission request wait
 * 500 ms. If permissions are denied, a dialog offers the settings screen or finishes the activity.
 * onDestroy removes any pending launchTask so it cannot run after the activity is gone.
 */
package com.garvalio.lehelper.activitys;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Home.MainActivity;
import com.garvalio.lehelper.application.Constant;
import com.garvalio.lehelper.util.PrefsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class WelcomeActivity extends Activity implements EasyPermissions.PermissionCallbacks {
    /**
     * Read from the isFirst preference in initLaunch, defaulting to true when the key was never
     * stored.
     */
    private boolean firstLaunch;
    private Handler handler = new Handler();
    private Runnable launchTask = new Runnable() {
        @Override
        public void run() {
            Intent i;
            if (firstLaunch) {
                i = new Intent(WelcomeActivity.this, GuideActivity.class);
                // Written before the guide opens, so every later launch takes the main-screen
                // branch.
                PrefsUtil.put(WelcomeActivity.this, "isFirst", false);
            } else {
                i = new Intent(WelcomeActivity.this, MainActivity.class);
            }
            // Any bundle under the lehelper extra is copied to the next screen so it survives the
            // splash.
            if (getIntent().getBundleExtra("lehelper") != null) {
                i.putExtra("lehelper", getIntent().getBundleExtra("lehelper"));
            }

            startActivity(i);
            // Finishing removes the splash from the back stack, so going back from the next screen
            // does not return here.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // The status bar is made translucent only on API 20 and above.
        if (Build.VERSION.SDK_INT > 19) {
            Window window = getWindow();
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        initLaunch();
    }

    protected void initLaunch() {
        /** 判断是否是第一次进入*/
        firstLaunch = (Boolean) PrefsUtil.get(this, "isFirst", true);
        if (checkPermissions()) {
            handler.postDelayed(launchTask, 2000);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (checkPermissions()) {
            handler.postDelayed(launchTask, 500);
        }
    }

    public boolean checkPermissions() {
        if (EasyPermissions.hasPermissions(this, Constant.permission)) {
            return true;
        } else {
            // When permissions are missing, this starts the request with request code 0 and
            // returns false; the launch then waits for onPermissionsGranted.
            EasyPermissions.requestPermissions(this, "为了您能使用融行通，请开启响应权限!", 0, Constant.permission);
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Rechecks the full set, since this callback can fire when only some of the requested
        // permissions were granted.
        if (EasyPermissions.hasPermissions(this, Constant.permission)) {
            handler.postDelayed(launchTask, 500);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        new AppSettingsDialog.Builder(this, "为了您能使用融行通，请开启定位,拍照,存储权限！")
                .setTitle("提示")
                .setPositiveButton("去设置")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel closes the splash.
                        finish();
                    }
                }).build().show();
    }
    @Override
    protected void onResume() {
        super.onResume();
        //统计页面
        MobclickAgent.onPageStart("融行通欢迎界面");
        //统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通欢迎界面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(launchTask);
        super.onDestroy();
    }
}
