// Stand-in for the PingAn bank ChengE SDK (com.pingan.bank.*, served by no registry); the bank host is the stand-in server.
package com.pingan.bank.apps.chenge;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/** Host activity of the bank pages: a loading dialog and a typed "show fragment" entry. */
public class BaseActivity extends FragmentActivity {
    protected Dialog loadingDialog;

    /** Subclasses show the fragment the bundle's "type" names; the bundle is handed back. */
    public Bundle showFragmentForType(Bundle params) {
        return params;
    }

    public void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
