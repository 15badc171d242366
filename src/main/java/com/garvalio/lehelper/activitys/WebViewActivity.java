/*
 * Opens a full web view on the host's index page, turning on JavaScript and zoom controls first so
 * they apply to the page load.
 */
package com.garvalio.lehelper.activitys;

import com.garvalio.lehelper.application.Constant;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.baseaction.BaseActivity;

public class WebViewActivity extends BaseActivity {
    private WebView webView;
    private WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Looked up after setContentView, which must run first or findViewById returns null.
        webView = (WebView) findViewById(R.id.wv_webview);
        //获取webview的设置
        webSettings = webView.getSettings();
        //在webview中使用javascript
        webSettings.setJavaScriptEnabled(true);
        //启用内置缩放装置
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLightTouchEnabled(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        webView.setHapticFeedbackEnabled(false);

        //加载首页
        webView.loadUrl(Constant.HOST + "/index.html");
    }
}
