/*
 * Hosts the app's four bottom tabs, each backed by a fragment class. On start it checks the server
 * for a newer version, opens any notice page carried by the launching intent, and requests an OCR
 * access token. The version check compares the installed versionCode with the server's latest and
 * minimum versions, then offers a forced or an optional update. Accepting downloads the APK with a
 * progress bar, starts the installer and ends the process. Back must be pressed twice within two
 * seconds to exit, and a String event of "travelfragment" switches to the travel tab.
 */
package com.garvalio.lehelper.activitys.Home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.NoticeWebActivity;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.bean.CheckVersionBean;
import com.garvalio.lehelper.bean.TabModel;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.ResponseProgressListener;
import com.garvalio.lehelper.util.StorageUtils;
import com.garvalio.lehelper.view.TabFragmentHost;
import com.garvalio.lehelper.view.UpdateVersionDialog;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;

import org.greenrobot.eventbus.Subscribe;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity {
    @Bind(R.id.content)
    FrameLayout content;
    @Bind(R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(android.R.id.tabhost)
    TabFragmentHost tabhost;
    /**
     * tabNames, tabIcons and tabClasses are parallel: initTabs reads index i from each, so all
     * three need the same length and order.
     */
    private String[] tabNames = {"首页", "城市旅游", "智慧医疗", "我的"};
    private int[] tabIcons = {R.drawable.home_home, R.drawable.home_travel_bg, R.drawable.home_medical, R.drawable.home_finance};
    private ArrayList<TabModel> tabModels;
    private boolean initialized;
    private long lastBackTime;
    private ProgressDialog progressDialog;
    private int versionCode;
    private ArrayList<Class<? extends Fragment>> tabClasses = new ArrayList<Class<? extends Fragment>>();

    /**
     * The constructor fills tabClasses before onCreate runs, because initTabs reads them.
     */
    public MainActivity() {
        tabClasses.add(HomeFragmentNew.class);
        tabClasses.add(TravelFragment.class);
        tabClasses.add(MedicalFragment.class);
        tabClasses.add(MineFragment.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Reads the installed versionCode, then starts the asynchronous version check; the tabs
        // are built without waiting for its reply.
        initVersionInfo();
        initTabs(0);
        handleNoticeIntent();
        initOcr();
    }

    /**
     * 打开 Intent 中携带的通知页面
     */
    private void handleNoticeIntent() {
        // A "notice_url" that is missing from the bundle is still forwarded, as null.
        Bundle bundleExtra = getIntent().getBundleExtra("lehelper");
        if (bundleExtra != null) {
            String notice_url = bundleExtra.getString("notice_url");
            Intent intent = new Intent(context, NoticeWebActivity.class);
            intent.putExtra("notice_url", notice_url);
            startActivity(intent);
        }
    }

    private void initOcr(){
        // Starts the OCR SDK's token request with the application context; neither callback passes
        // anything on to this activity.
        OCR.getInstance(context).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // 调用成功，返回AccessToken对象
                result.getAccessToken();
            }

            @Override
            public void onError(OCRError error) {
                // 调用失败
            }
        }, getApplicationContext());
    }

    protected void initVersionInfo() {
        try {
            // If the package lookup fails, versionCode stays 0. That is below any positive minimum
            // version, so the check would then offer a forced update.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        checkVersion();
    }

    protected void initTabs(int index) {
        tabModels = new ArrayList<TabModel>();
        for (int i = 0; i < tabNames.length; i++) {
            TabModel tabModel = new TabModel(tabNames[i], tabClasses.get(i), tabIcons[i]);
            tabModels.add(tabModel);
        }
        // setup must run before any addTab; fragments for the tabs are placed into the
        // R.id.content container.
        tabhost.setup(context, getSupportFragmentManager(), R.id.content);

        for (TabModel tabModel : tabModels) {
            TabHost.TabSpec tabSpec = tabhost.newTabSpec(tabModel.tabName);
            tabSpec.setIndicator(createTabView(tabModel));
            tabhost.addTab(tabSpec, tabModel.clzz, null);
        }
        tabhost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        selectTab(index);
    }

    /**
     * On the first call no tab-change listener exists yet, so selecting the start tab does not
     * repaint colors. Each later call replaces the listener and then fires it.
     */
    private void selectTab(int index) {
        tabhost.setCurrentTab(index);
        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                updateTabColors(tabhost);
            }
        });
    }

    /**
     * Paints each indicator's name text in the main color for the current tab and the instruction
     * color for the others.
     */
    private void updateTabColors(TabHost tabhost) {
        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
            tabhost.getTabWidget().getChildAt(i);
            TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(R.id.name);
            if (tabhost.getCurrentTab() == i) {
                tv.setTextColor(getResources().getColorStateList(R.color.main));
            } else {
                tv.setTextColor(getResources().getColorStateList(R.color.text_instruction));
            }
        }
    }

    private View createTabView(TabModel tabModel) {
        // The tab view is inflated with no parent; the tab host attaches it as the indicator.
        View tabView = LayoutInflater.from(context).inflate(R.layout.tab_content, null);
        ImageView imageView = (ImageView) tabView.findViewById(R.id.icon);
        imageView.setImageResource(tabModel.tabIconRes);
        TextView textView = (TextView) tabView.findViewById(R.id.name);
        textView.setText(tabModel.tabName);
        return tabView;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of a back press counts; repeats from holding the key fall
        // through to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            // lastBackTime starts at 0, so the first press always shows the toast. Example: a
            // second press 1500 ms later exits, while one 2500 ms later shows the toast again.
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackTime = System.currentTimeMillis();
            } else {
                // The process is killed before finish is called.
                int myPid = android.os.Process.myPid();
                if (myPid != 0)
                    android.os.Process.killProcess(myPid);
                finish();
            }
            // Returning true consumes the back press, so the default back action never finishes
            // the activity.
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * 检查版本更新
     */
    private void checkVersion() {
        ApiClient.getApiService().autoVersion("LEAndroidAPP").enqueue(new Callback<CheckVersionBean>() {
            @Override
            public void onResponse(Call<CheckVersionBean> call, Response<CheckVersionBean> response) {
                final CheckVersionBean checkVersionBean = response.body();
                if (checkVersionBean != null && checkVersionBean.getLastestVersion() != null) {
                    // Both version fields are parsed as decimal integers; a non-numeric or null
                    // value throws NumberFormatException out of this callback.
                    int versionCodeService = Integer.parseInt(checkVersionBean.getLastestVersion());
                    Log.e("checkVersionBean1111", checkVersionBean.toString());
                    int minVersion = Integer.parseInt(checkVersionBean.getMinVersion());
                    // Example with latest 8 and minimum 6: installed 5 gets a forced update,
                    // installed 7 an optional one. Installed 9 or 8 gets nothing, since only a
                    // version below latest is offered an update.
                    if (versionCode != versionCodeService) {
                        if (versionCode < minVersion) {
                            showUpdateDialog(checkVersionBean.getContent(), checkVersionBean.getDownLoadUrl(), true);
                        } else if (versionCode >= minVersion && versionCode < versionCodeService) {
                            showUpdateDialog(checkVersionBean.getContent(), checkVersionBean.getDownLoadUrl(), false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckVersionBean> call, Throwable t) {
                // A failed check shows no update dialog and only closes the loading dialog.
                closeLodingDialog();
            }
        });
    }

    /**
     * 版本更新对话框
     *
     * @param content
     * @param downloadUrl
     * @param isForces
     */
    private void showUpdateDialog(final String content, final String downloadUrl, boolean isForces) {
        // The same dialog serves both cases; isForces is only passed on to setContent.
        final UpdateVersionDialog dialog = new UpdateVersionDialog(this);
        dialog.setContent(content, isForces);
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadApk(downloadUrl);
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling closes this activity for an optional update as well as a forced one.
                finish();
            }
        });
        dialog.show();
    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(MainActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("正在更新数据...");
        // A maximum of 100 matches the percentage computed in the progress listener.
        progressDialog.setMax(100);
        progressDialog.show();
    }

    private void downloadApk(final String downloadUrl) {
        showProgressDialog();
        // The listener is set on ApiClient before the request starts, so progress for this
        // download reaches the dialog.
        ApiClient.setProgressListener(new ResponseProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                if (progressDialog != null && progressDialog.isShowing() && contentLength > 0) {
                    // Example: 512000 of 2048000 bytes gives 25. The product is computed as a long
                    // before dividing, and the contentLength > 0 check skips unknown lengths
                    // instead of dividing by zero.
                    progressDialog.setProgress((int) (bytesRead * 100 / contentLength));
                }
            }
        });
        ApiClient.getApiService().getFile(downloadUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    // Retrofit gives a null body for an unsuccessful HTTP response; the dialog is
                    // then dismissed and nothing is written.
                    if (response.body() == null) {
                        progressDialog.dismiss();
                        return;
                    }
                    is = response.body().byteStream();
                    // The directory string is joined to the name with no separator added. The
                    // timestamp makes each download's file name different.
                    File file = new File(StorageUtils.createDirectory("LeHelper") + "Lehelper" + System.currentTimeMillis() + ".apk");
                    fos = new FileOutputStream(file);
                    BufferedInputStream bis = new BufferedInputStream(is);
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = bis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        fos.flush();
                    }
                    // The streams are closed before the installer starts, so the APK is complete
                    // on disk; closing again in finally has no effect on an already closed stream.
                    fos.close();
                    bis.close();
                    is.close();
                    progressDialog.dismiss();
                    Intent intents = new Intent();
                    intents.setAction(Intent.ACTION_VIEW);
                    intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intents.addCategory(Intent.CATEGORY_DEFAULT);
                    intents.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    startActivity(intents);
                    // The app's own process ends right after handing the APK to the installer.
                    android.os.Process.killProcess(android.os.Process.myPid());
                } catch (IOException e) {
                    // A write or read error only dismisses the dialog; the user gets no message
                    // and the partial file is left as is.
                    e.printStackTrace();
                    progressDialog.dismiss();
                } finally {
                    closeQuietly(fos);
                    closeQuietly(is);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Subscribe
    public void switchToTravelFragment(String from) {
        // Any other String posted to this subscriber is ignored; "travelfragment" selects index 1,
        // the travel tab.
        if (from.equals("travelfragment")) {
            selectTab(1);
        }
    }

    /**
     * Accepts null and only logs a failed close, so it can be called on streams that were never
     * opened.
     */
    private void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void printResponse(HttpResponse rsp) {
        if (rsp != null) {
            HttpEntity entity = rsp.getEntity();
            InputStream is = null;
            try {
                is = entity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String line = null;
                // The lines are joined with no separator, and the result is printed to standard
                // output.
                String strTotal = "";
                while ((line = reader.readLine()) != null)
                    strTotal = strTotal + line;

                System.out.println(strTotal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
