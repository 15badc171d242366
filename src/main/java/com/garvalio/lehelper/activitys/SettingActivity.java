/*
 * Settings screen with a push-notification switch tied to JPush's stop and resume state, a
 * clear-cache action, a link to the password screen and a logout action. onCreate loads the stored
 * user and hides the password row and logout button when there is none. It then sets the checkbox
 * from the push state before attaching the checkbox listener. Clearing the cache asks for
 * confirmation, shows the current cache size and deletes the cache directory. Logout remembers the
 * phone number, clears the stored user and restarts at the login screen in a fresh task.
 */
package com.garvalio.lehelper.activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.FileUtils;
import com.garvalio.lehelper.util.PrefsUtil;
import com.garvalio.lehelper.util.UserManager;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends BaseActivity {
    @Bind(R.id.ll_pwd)
    LinearLayout llPwd;
    @Bind(R.id.bt_exit)
    Button btExit;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.cb_push)
    CheckBox cbPush;
    private User currentUser;
    private ProgressDialog progressDialog;
    /**
     * Last measured cache size. If measuring throws, the previous value is shown instead, which is
     * 0 the first time.
     */
    private long cacheSize;
    private Dialog exitDialog;
    private int pushState;
    private String pendingText;
    private String pendingTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        tvTitle.setText("设置");
        // initData runs before setupPushSwitch. Setting the checkbox from the push state therefore
        // does not fire the listener and call stopPush or resumePush again.
        initData();
        setupPushSwitch();
    }

    private void setupPushSwitch() {
        cbPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Unchecking stops JPush delivery and checking resumes it. JPush keeps this state,
                // and initData reads it back on the next visit.
                if (!isChecked) {
                    //隐藏极光通知
                    JPushInterface.stopPush(context);
                } else {
                    //显示极光通知
                    JPushInterface.resumePush(context);
                }
            }
        });
    }

    protected void initData() {
        currentUser = UserManager.getInstance().getUser(this);
        if (currentUser == null) {
            // Hiding these without a stored user keeps logout, which reads currentUser, out of
            // reach.
            llPwd.setVisibility(View.GONE);
            btExit.setVisibility(View.GONE);
        }
        if (JPushInterface.isPushStopped(context)) {
            cbPush.setChecked(false);
        } else {
            cbPush.setChecked(true);
        }
    }


    @OnClick({R.id.tv_back, R.id.ll_clear, R.id.ll_pwd, R.id.bt_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_clear:
                showClearCacheDialog();
                break;
            case R.id.ll_pwd:
                startActivity(new Intent(this, UpdatePwdActivity.class));
                break;
            case R.id.bt_exit:
                showExitDialog();
                break;
        }
    }

    /**
     * 显示清除缓存对话框
     */
    private void showClearCacheDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        // The size is measured when the dialog opens, so the message shows the cache as it is at
        // that moment.
        builder.setMessage("您确定清理缓存(" + calculateCacheSize() + ")");
        // The back key does not close this dialog; only its two buttons do.
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 清除缓存
                FileUtils.deleteRecursively(context.getCacheDir());
                // Posting the toast queues it behind the current click handling.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showShortToast("清理完成");
                    }
                });
            }
        });
        builder.create().show();


    }

    private String calculateCacheSize() {
        try {
            cacheSize = FileUtils.getFolderSize(context.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // formatSize turns the raw size into the display text used in the dialog message.
        return FileUtils.formatSize(cacheSize);
    }


    /**
     * 显示退出登录的对话框
     */
    public void showExitDialog() {
        exitDialog = new Dialog(SettingActivity.this, R.style.LodingDialog);
        View contentView = LayoutInflater.from(SettingActivity.this).inflate(R.layout.exit_alert_dialog, null);
        TextView title = (TextView) contentView.findViewById(R.id.title);
        TextView alertmMesage = (TextView) contentView.findViewById(R.id.alert_message);
        Button okButton = (Button) contentView.findViewById(R.id.btn_ok);
        Button cancleButton = (Button) contentView.findViewById(R.id.btn_cancel);
        title.setText("退出登录");
        alertmMesage.setText("您确定退出登录？");
        exitDialog.setContentView(contentView);
        exitDialog.setCanceledOnTouchOutside(true);
        exitDialog.setCancelable(false);
        exitDialog.show();
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // logout starts the login screen and finishes this activity; the dialog is then
                // dismissed.
                logout();
                exitDialog.dismiss();
            }
        });
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });
    }

    private void logout() {
        // The phone number is saved under preUserPhone before the user is cleared, so it survives
        // logout.
        PrefsUtil.putString(context, "preUserPhone", currentUser.getCELLPHONENUMBER());
        // Passing null replaces the stored user, so other screens see no signed-in user.
        UserManager.getInstance().saveUser(this, null);
        Intent intent = new Intent(this, LoginNewActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so back cannot
        // return to signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The login screen receives LoginFlag set to "first".
        intent.putExtra("LoginFlag", "first");
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("融行通设置界面"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通设置界面");
        MobclickAgent.onPause(this);
    }
}
