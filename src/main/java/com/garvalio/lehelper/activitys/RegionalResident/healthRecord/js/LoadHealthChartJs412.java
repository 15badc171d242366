/*
 * JavaScript bridge used on API 16 and below. When the page calls loadChartData, it posts
 * Integer.MAX_VALUE to the handler so the fragment queries records.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.js;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;

/**
 * 加载div的js
 */
public class LoadHealthChartJs412 {
    private Activity mActivity;
    private WebView mWebView;
    private Handler handler;

    public LoadHealthChartJs412(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    public LoadHealthChartJs412(Activity activity, WebView webView, Handler handler) {
        mActivity = activity;
        mWebView = webView;
        this.handler = handler;
    }

    /**
     * 获取数据
     */
    public void loadChartData() {
        // The two-argument constructor sets no handler, so in that case the call does nothing.
        if (handler != null) {
            handler.sendEmptyMessage(Integer.MAX_VALUE);
        }
    }
}
