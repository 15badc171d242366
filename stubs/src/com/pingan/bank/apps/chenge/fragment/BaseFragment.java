// Stand-in for the PingAn bank ChengE SDK (com.pingan.bank.*, served by no registry); the bank host is the stand-in server.
package com.pingan.bank.apps.chenge.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

/** A bank page: back goes back in the page history, or closes the host when there is none. */
public class BaseFragment extends Fragment {
    protected WebView webView;

    static <T extends BaseFragment> T withArgs(T fragment, Bundle params) {
        fragment.setArguments(params == null ? new Bundle() : new Bundle(params));
        return fragment;
    }

    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
