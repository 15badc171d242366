/*
 * Shows a web page in a WebView, loading the address from the launching intent's "url" extra,
 * under a header with a back arrow, a title and a "关闭" button. onCreate copies the coordinates,
 * binds the views, and installs a WebChromeClient that drives the progress bar, the title and the
 * JS alert/confirm dialogs. It then calls initWebView, which adds PageClient, DownloadStarter and
 * the "h5api" JsBridge before loading the page. The back-arrow handler and onReceivedTitle share
 * the skipNextTitle flag. Links that UrlUtils.isSameOrigin matches to the start address stay in
 * the WebView; other links and downloads go to outside apps through ACTION_VIEW intents.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.basic.RegionalInhabitantsActivity;
import com.garvalio.lehelper.util.intent.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * WebView的工具Activity
 */

public class WebViewUtilsActivity extends ActivitySupport {

    /**
     * functionTextView is the "关闭" button that returns to the main screen. titleView shows the
     * page title and is written both by onReceivedTitle and by PageClient.onPageFinished.
     */
    private TextView functionTextView,titleView;
    private WebView webView;
    private ProgressBar progressBar;
    private ImageView backImageView;
    /**
     * Copied once in onCreate and handed to pages through getLatitudeLongitude. Later changes to
     * the static source fields are not seen by this activity.
     */
    private String longitude, latitude;
    private List<String> urlList = new ArrayList<>();
    /**
     * Set by the back-arrow click so that the next onReceivedTitle leaves the header alone. Every
     * onReceivedTitle clears it, so only one callback is skipped.
     */
    private boolean skipNextTitle = false; // 标记是否跳过下一次 onReceivedTitle 回调
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webviewutilsactivity);
        // Read from RegionalInhabitantsActivity's static fields. If they were never set, these
        // stay null and the bridge later returns "null,null".
        longitude = RegionalInhabitantsActivity.longitude;
        latitude = RegionalInhabitantsActivity.latitude;
        Log.e("TAG","经纬度=="+longitude+","+latitude);
        // Must run before titleView.setText and bindClickListeners, because both use fields that
        // initViews fills.
        initViews();
        titleView.setText("");
        bindClickListeners();
        //设置进度条
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        //设置进度条的颜色
        ClipDrawable progressDrawable = new ClipDrawable(new ColorDrawable(Color.RED), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // The red ColorDrawable is wrapped in a horizontal ClipDrawable anchored left, so only the
        // part of the bar up to the current progress shows red. At progress 40, for example, the
        // left 40% is drawn.
        progressBar.setProgressDrawable(progressDrawable);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Reaching 100 hides the bar. Any lower value shows it again, so a new load
                // starting at 10 makes a hidden bar reappear before its progress is set.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    }
                    progressBar.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);

            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.e("TAG","onReceivedTitle标题=="+view.getTitle()+"ttttttttttt==="+title);
                if (!skipNextTitle) {
                    if (titleView.getText().toString().length()>2&&titleView.getText().toString().substring(0,1).equals("h")){
                        Log.e("TAG","title截取=="+titleView.getText().toString().substring(0,1));
                        titleView.setText(title);
                    }else {
                        titleView.setText(view.getTitle());//单层跳转web标题
                    }

                }
                // Cleared whether or not this callback was skipped, so a single back press
                // suppresses one title update at most.
                skipNextTitle = false; // 重置标记
            }


            // 让js的alert方法弹出可用的dialog框
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                // Returning true tells the WebView the app handles the alert. The page's script
                // stays blocked until result.confirm() runs, which here happens only from the OK
                // button.
                AlertDialog.Builder builder = new AlertDialog.Builder(WebViewUtilsActivity.this)
                        .setTitle("提示")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        result.confirm();
                                    }
                                });
                // Not cancelable, so the back key or an outside touch cannot close the dialog
                // without resolving the JsResult.
                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }

            // 让js的confirm方法弹出可用的dialog框
            @Override
            public boolean onJsConfirm(WebView view, String url,
                                       String message, final JsResult result) {
                // OK calls result.confirm(), so the page's confirm() returns true. Cancel calls
                // result.cancel(), so it returns false. With cancelable off, the dialog ends only
                // through one of these two buttons.
                AlertDialog.Builder builder = new AlertDialog.Builder(WebViewUtilsActivity.this)
                        .setTitle("提示")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        result.confirm();
                                    }
                                })
                        .setNegativeButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        result.cancel();
                                    }
                                });
                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }

            // 忽略js里console的log
            @Override
            public void onConsoleMessage(String message, int lineNumber,
                                         String sourceID) {

            }

        });
        // Called after the chrome client is installed, so the progress and title callbacks are in
        // place before the first loadUrl.
        initWebView();
    }


    /**
     * Looks up every view this activity uses. It must run before any method that touches these
     * fields.
     */
    private void initViews() {
        functionTextView = (TextView) findViewById(R.id.function_textview);
        functionTextView.setText("关闭");
        backImageView = (ImageView) this.findViewById(R.id.backImg);
        titleView = (TextView) this.findViewById(R.id.title);
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    /**
     * Both views share one clickListener, which picks its action by the clicked view's id.
     */
    private void bindClickListeners() {
        backImageView.setOnClickListener(clickListener);
        functionTextView.setOnClickListener(clickListener);

    }

    //点击事件
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.selftest_rl:
                    break;
                case R.id.backImg:
                    // Steps back through the WebView's history while there is any. On the first
                    // page it closes the activity instead.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        WebViewUtilsActivity.this.finish();
                    }
                    // Set on both branches. The header can still change on a back navigation,
                    // because onPageFinished sets it from view.getTitle() without checking this
                    // flag.
                    skipNextTitle = true;
                    break;
                case R.id.function_textview:
                    systemApplication.backToMain();
                    break;
            }
        }

    };

    // 初始化WebView
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        // The client must be set before loadUrl so that the first page's link handling, SSL
        // handling and onPageFinished all go through PageClient.
        webView.setWebViewClient(new PageClient());
        webView.setScrollBarStyle(android.view.View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setFocusable(true);
        webView.setClickable(true);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is needed for the h5api bridge and for the page's alert/confirm calls to
        // reach the handlers above.
        webSettings.setJavaScriptEnabled(true);
        webView.setHapticFeedbackEnabled(true);
        webView.setFocusableInTouchMode(true);
        webSettings.setDomStorageEnabled(true);//适应h5的localStorage
        webSettings.setDatabaseEnabled(true);//适应h5的localStorage
        webSettings.setDatabasePath(this.getApplicationContext().getCacheDir().getAbsolutePath());//适应h5的localStorage
        webView.setDownloadListener(new DownloadStarter()); // 设置下载器
        // Exposes JsBridge to page scripts as the global h5api. Only methods marked
        // @JavascriptInterface can be called from script.
        webView.addJavascriptInterface(new JsBridge(), "h5api");
        // The start address is read again from the same extra in shouldOverrideUrlLoading, to
        // compare origins.
        webView.loadUrl(this.getIntent().getStringExtra("url"));
    }


    // 自定义WebViewClient，重写shouldOverrideUrlLoading方法
    class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            // Returning false lets the WebView handle every key event itself.
            return false;
        }

        // Links on the start page's origin stay here, where the h5api bridge is exposed; any other
        // link opens in the system browser.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only http and https links can stay in the WebView, and only when isSameOrigin also
            // matches them to the start address. A "tel:" link, for example, always goes to the
            // outside-intent branch. Returning true on both branches means the WebView never
            // follows a link by itself: same-origin links are loaded explicitly through
            // view.loadUrl.
            String scheme = Uri.parse(url).getScheme();
            if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    && UrlUtils.isSameOrigin(url, getIntent().getStringExtra("url"))) {
                view.loadUrl(url);
            } else {
                try {
                    // If no installed app can open the address, the error is logged and the
                    // navigation is dropped.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Log.e("TAG", "无可处理的应用: " + url);
                }
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, with no prompt and no way to proceed.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after each load and sets the header from view.getTitle() whatever skipNextTitle
            // says.
            titleView.setText(view.getTitle());
            Log.e("TAG","webUrl标题==="+view.getTitle());
        }
    }
    /**
     * Passes every download address to an outside app as an ACTION_VIEW intent, ignoring the user
     * agent, disposition, MIME type and length. If nothing can open it, the failure is only
     * logged.
     */
    class DownloadStarter implements DownloadListener {
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e("TAG", "无可处理的应用: " + url);
            }
        }
    }
    /**
     * Page scripts call these methods as h5api.closeWindow(), h5api.goHome() and
     * h5api.getLatitudeLongitude(). The WebView runs them on a background thread, not the UI
     * thread.
     */
    public class JsBridge {

        @JavascriptInterface
        public void  closeWindow(){
            Log.e("TAG","closeWindow已调用");
            // Finishing from script closes the whole activity, not just one page of the history.
            finish();
        }

        @JavascriptInterface
        public void goHome(){
            systemApplication.backToMain();
        }

        @JavascriptInterface
        public String getLatitudeLongitude(){
            Log.e("TAG","网页调用经纬度==="+longitude+","+latitude);
            // Joins the stored values as "longitude,latitude". For example, longitude "113.3" and
            // latitude "23.1" give "113.3,23.1", and unset values give "null,null".
            return longitude+","+latitude;
        }


    }
}
