// Stand-in for the PingAn bank ChengE SDK (com.pingan.bank.*, served by no registry); the bank host is the stand-in server.
package com.pingan.bank.apps.chenge.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.bank.apps.chenge.BaseActivity;

/** The bank's web page: loads the bundle's "url" and ends the host's loading state when done. */
public class PaFragment extends BaseFragment {

    public static PaFragment getInstance(Bundle params) {
        return withArgs(new PaFragment(), params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).dismissLoading();
                }
            }
        });
        String url = getArguments() == null ? null : getArguments().getString("url");
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
