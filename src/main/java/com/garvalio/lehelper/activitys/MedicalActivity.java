/*
 * Shows a web page whose address comes from the launching intent's "content" extra, in a
 * JavaScript-enabled WebView that keeps every link navigation inside itself and mirrors load
 * progress on a progress bar. Page script can call changeActivity on the object registered as
 * "JSInterface" to close the activity. onCreate must bind the views before initWebView, which
 * reads the url, and the page load starts only after that setup.
 */
package com.garvalio.lehelper.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * MedicalActivity : 融行通医疗页面
 */

public class MedicalActivity extends BaseActivity {

    @Bind(R.id.wv_show)
    @SuppressLint("JavascriptInterface")
    WebView webView;

    @Bind(R.id.pb_progress)
    ProgressBar progress;

    private JsBridge javascriptBridge;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical);
        ButterKnife.bind(this);
        initWebView();
        webView.loadUrl(url);
    }

    private void initWebView() {
        // The url field is set here, so initWebView must run before loadUrl in onCreate; a missing
        // extra leaves it null.
        url = getIntent().getStringExtra("content");
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        javascriptBridge = new JsBridge(this);
        webView.addJavascriptInterface(javascriptBridge, "JSInterface");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden once progress reaches 100 and shown with the current value
                // otherwise; for example, 40 shows it at 40.
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);
                } else {
                    progress.setVisibility(View.VISIBLE);
                    progress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("融行通医疗界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通医疗界面");
        MobclickAgent.onPause(this);
    }

    /**
     * 返回上一界面
     */
    public class JsBridge {
        Context context;

        JsBridge(Context context) {
            this.context = context;
        }

        /**
         * 点击关闭页面
         */
        @JavascriptInterface
        public void changeActivity() {
            MedicalActivity.this.finish();
        }


    }
}
