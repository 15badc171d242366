/*
 * JavaScript bridge for API levels above 16. loadChartData is marked @JavascriptInterface so the
 * page can call it, and it posts Integer.MAX_VALUE to ask the fragment to query records.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.js;

import android.app.Activity;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 加载div的js
 */
public class LoadHealthChartJs420 {
    private Activity mActivity;
    private WebView mWebView;
    private Handler handler;

    public LoadHealthChartJs420(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    public LoadHealthChartJs420(Activity activity, WebView webView, Handler handler) {
        mActivity = activity;
        mWebView = webView;
        this.handler = handler;
    }

    @JavascriptInterface
    public void loadChartData() {
        // A handler exists only when the three-argument constructor was used.
        if (handler != null) {
            handler.sendEmptyMessage(Integer.MAX_VALUE);
        }
    }
}
