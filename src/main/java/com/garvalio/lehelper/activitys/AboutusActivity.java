/*
 * Shows the "about us" page: contact details fetched from the server, the installed version, and
 * an update check. onCreate binds the views and starts loadAboutUs. It then attaches click
 * handling and calls loadVersionInfo, which puts the installed versionCode in a field before
 * checkVersion compares it with the server's latest and minimum numbers. That comparison may open
 * UpdateVersionDialog. The fetched strings are shared between the response callback and onClick.
 * onDestroy cancels both network calls.
 */
package com.garvalio.lehelper.activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.CheckVersionBean;
import com.garvalio.lehelper.bean.InfoBean;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.network.ResponseProgressListener;
import com.garvalio.lehelper.view.UpdateVersionDialog;

import java.util.Map;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

import org.json.JSONObject;

/**
 * 关于我们
 */

public class AboutusActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Installed versionCode, set in loadVersionInfo before checkVersion runs. It stays 0 if the
     * package lookup fails, and every comparison in checkVersion then treats the app as older than
     * the server's numbers.
     */
    private int versionCode = 0;

    @Bind(R.id.tv_back)
    TextView back;
    @Bind(R.id.version_code)
    TextView version_code;
    @Bind(R.id.tv_title)
    TextView title;
    @Bind(R.id.company_intro)
    TextView cominfor;
    /*公司简介 start*/
    @Bind(R.id.company_intro_ll)
    LinearLayout company_intro_ll;
    /*公司简介 end*/
    /*微信公众号 start*/
    @Bind(R.id.company_wechat_ll)
    LinearLayout company_wechat_ll;
    @Bind(R.id.company_wechat)
    TextView comwec;
    /*微信公众号 end*/
    /*客服电话 start*/
    @Bind(R.id.company_phone)
    TextView compho;
    @Bind(R.id.company_phone_ll)
    LinearLayout company_phone_ll;
    /*客服电话 end*/
    /*联系邮箱 start*/
    @Bind(R.id.company_mail)
    TextView commail;
    @Bind(R.id.company_mail_ll)
    LinearLayout company_mail_ll;
    /*联系邮箱 end*/
    /*公司网址 start*/
    @Bind(R.id.company_net)
    TextView comnet;
    @Bind(R.id.company_net_ll)
    LinearLayout company_net_ll;
    /*公司网址 end*/
    /*版本号 start*/
    @Bind(R.id.bt_code)
    TextView codeTv;
    /*版本号 end*/


    String phone;
    /**
     * Filled only by a successful loadAboutUs response; until then they are null.
     */
    String email;
    String website;
    String aboutUs;
    String weixin;


    /**
     * Created fresh by each showProgressDialog call and read by the download progress listener.
     */
    private ProgressDialog progressDialog;//下载进度条对话框

    /**
     * A single bean reused for every openDetailPage call; its title and detail are overwritten
     * each time.
     */
    InfoBean info = new InfoBean();

    /**
     * Handles kept so onDestroy can cancel requests that are still running.
     */
    private Call<BaseResponse> aboutRequest;
    private Call<CheckVersionBean> versionRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        // Must follow setContentView. Before this call the @Bind fields are null, and
        // title.setText would throw.
        ButterKnife.bind(this);
        title.setText("关于我们");
        //读取关于我们的信息
        loadAboutUs();
        back.setOnClickListener(this);
        company_intro_ll.setOnClickListener(this);
        company_wechat_ll.setOnClickListener(this);
        company_phone_ll.setOnClickListener(this);
        company_mail_ll.setOnClickListener(this);
        company_net_ll.setOnClickListener(this);
        codeTv.setOnClickListener(this);
        //版本更新
        loadVersionInfo();
    }

    @Override
    public void onClick(View v) {
        // Two ids are handled here. The intro row passes aboutUs, which is still null if the about
        // request has not succeeded yet.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.company_intro_ll:
                openDetailPage(aboutUs, "公司简介");
                break;
        }
    }

    /**
     * 读取关于我们的信息
     */
    private void loadAboutUs() {
        // The callback expects the response data to be a Map of string keys.
        aboutRequest = ApiClient.getApiService().getAboutUsHelpCenter("0", "AboutUs", "");
        aboutRequest.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse result, String error) {
                if (success) {
                    // Wrapping the Map in a JSONObject lets optString read each key. optString
                    // gives "" for a missing key, so unwrap receives a string rather than null.
                    Map list = (Map) result.getData();
                    JSONObject jsonObject = new JSONObject(list);
                    //公司网址
                    website = jsonObject.optString("WebSite");
                    // Displayed values go through unwrap. aboutUs is kept whole because it is
                    // handed to WebActivity instead of being shown here.
                    comnet.setText(unwrap(website));
                    //关注微信
                    weixin = jsonObject.optString("Weixin");
                    comwec.setText(unwrap(weixin));
                    //关于我们
                    aboutUs = jsonObject.optString("AboutUs");
                    //电话
                    phone = jsonObject.optString("PhoneNumber");
                    compho.setText(unwrap(phone));
                    //邮箱
                    email = jsonObject.optString("Email");
                    commail.setText(unwrap(email));
                }
            }
        }));
    }

    /**
     * Returns the text between an <html><body> prefix and a </body></html> suffix. For
     * "<html><body>abc</body></html>", start becomes 0 + 12 = 12 and end becomes 15, giving "abc".
     * With no prefix it starts at 0. With no suffix it takes the rest, so "abc" comes back
     * unchanged.
     */
    private static String unwrap(String value) {
        int start = value.indexOf("<html><body>");
        start = start < 0 ? 0 : start + "<html><body>".length();
        int end = value.indexOf("</body></html>", start);
        return end < 0 ? value.substring(start) : value.substring(start, end);
    }

    /**
     * 打开详情界面
     *
     * @param detail
     * @param title
     */
    private void openDetailPage(String detail, String title) {
        // The shared info bean is refilled with the page title and body and sent under the
        // "infoBean" extra.
        Intent intent = new Intent(context, WebActivity.class);
        info.setPUBTITLE(title);
        info.setDetailString(detail);
        intent.putExtra("infoBean", info);
        startActivity(intent);
    }


    /**
     * 版本更新
     */
    protected void loadVersionInfo() {
        // The loading dialog opened here is closed in both the success and failure callbacks of
        // checkVersion. If the package lookup throws, the version text is left unchanged, but the
        // check still runs.
        showLodingDialog();
        PackageManager manager;
        PackageInfo info = null;
        manager = this.getPackageManager();
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
            versionCode = info.versionCode;
            version_code.setText("V" + info.versionName);
            codeTv.setText("V" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        checkVersion();
    }

    /**
     * 请求版本更新
     */

    private void checkVersion() {
        versionRequest = ApiClient.getApiService().autoVersion("LEAndroidAPP");
        versionRequest.enqueue(new Callback<CheckVersionBean>() {
            @Override
            public void onResponse(Call<CheckVersionBean> handle, Response<CheckVersionBean> response) {
                closeLodingDialog();

                CheckVersionBean checkVersionBean = response.body();
                // body() is null for an unsuccessful response. In that case, or when no latest
                // version is given, nothing else happens after the loading dialog closes.
                if (checkVersionBean == null || checkVersionBean.getLastestVersion() == null) {
                    return;
                }
                //最新版本
                int lastestVersion = Integer.parseInt(checkVersionBean.getLastestVersion());
                Log.e("checkVersionBean1111", checkVersionBean.toString());
                //最小版本
                int minVersion = Integer.parseInt(checkVersionBean.getMinVersion());
                // Example with latest 12 and min 10: versionCode 12 shows the up-to-date text. 9
                // opens a forced dialog, and 11 opens an optional one. 13 matches no branch, so
                // the text stays as the version name.
                if (versionCode == lastestVersion) {
                    codeTv.setText("当前已是最新版本");
                } else if (versionCode < minVersion) {
                    showUpdateDialog(checkVersionBean.getContent(), checkVersionBean.getDownLoadUrl(), true);
                } else if (versionCode >= minVersion && versionCode < lastestVersion) {
                    showUpdateDialog(checkVersionBean.getContent(), checkVersionBean.getDownLoadUrl(), false);
                }
            }

            @Override
            public void onFailure(Call<CheckVersionBean> handle, Throwable t) {
                closeLodingDialog();
            }
        });
    }

    /**
     * 展示版本更新
     *
     * @param content
     * @param downUrl
     * @param isForce "强制更新"
     */
    private void showUpdateDialog(String content, final String downUrl, boolean isForce) {
        // In both the forced and optional cases, the confirm action goes to downloadApk and the
        // cancel action finishes this activity.
        final UpdateVersionDialog updateVersionDialog = new UpdateVersionDialog(this);
        updateVersionDialog.setContent(content, isForce);
        updateVersionDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadApk(downUrl);
            }
        });
        updateVersionDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        updateVersionDialog.show();
    }

    /**
     * @param downUrl
     * @description 下载 APK
     */
    private void downloadApk(String downUrl) {
        // The progress dialog has to exist before the listener fires, because the listener ignores
        // progress while the dialog is null or hidden.
        showProgressDialog();

        ApiClient.setProgressListener(new ResponseProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    // Multiplying by 100 before dividing keeps the percentage in whole numbers.
                    // For example, 512000 of 2048000 bytes gives 51200000 / 2048000 = 25. A
                    // contentLength of 0 would throw on the division.
                    progressDialog.setProgress((int) ((100 * bytesRead) / contentLength));

                }
            }
        });

    }

    private void showProgressDialog() {
        // The maximum of 100 matches the percentage computed in downloadApk. With cancelable set
        // to false, neither back nor an outside touch can close it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("正在更新数据...");
        progressDialog.setMax(100);
        progressDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isExecuted is true once a call has been enqueued, so only requests that were actually
        // started are cancelled.
        if (aboutRequest != null && aboutRequest.isExecuted()) {
            aboutRequest.cancel();
        }
        if (versionRequest != null && versionRequest.isExecuted()) {
            versionRequest.cancel();
        }


    }
}
