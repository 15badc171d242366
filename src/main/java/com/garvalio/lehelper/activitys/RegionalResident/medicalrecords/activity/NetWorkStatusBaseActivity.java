/*
 * Base activity that follows network state and can show a no-network view. onCreate records the
 * active network type. onStart shows the no-network view when that type is -1 and registers this
 * instance with myApplication for both network callbacks. Each callback acts only while this
 * activity is the app's top activity. The views noNetworkView and networkLayout are null unless a
 * subclass assigns them, and every use checks for null.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.application.MyApplication;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.NetworkUtils;

// 网络监听相关
public class NetWorkStatusBaseActivity extends ActivitySupport implements MyApplication.NetWorkConnectedFailed, MyApplication.NetWorkStatusListener {
    protected static final int MAX_STATUS = Integer.MAX_VALUE;
    /**
     * -1 means no active network when read in onCreate; the callbacks set 0 or 1 according to the
     * network type reported.
     */
    protected int networkStatus = -1;
    protected View noNetworkView;
    protected Button retryButton;
    protected RelativeLayout networkLayout;
    private Bundle savedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedState = savedInstanceState;
        networkStatus = NetworkUtils.getActiveNetworkType(this.getApplicationContext());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (networkStatus == -1) {
            showNoNetworkView();
        }
        // Registration runs on every start, not once in onCreate, so an activity that comes back
        // to the foreground registers again.
        myApplication.setNetWorkStatus(this);
        myApplication.setNetWorkConnectedFailed(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void noNetWork() {
        if (CommonUtils.isTopActivityOfApp(this)) {
            networkStatus = 0;
            if (networkLayout != null) {
                networkLayout.setVisibility(View.VISIBLE);
            }
            Toast toast = Toast.makeText(this.getApplicationContext(), "\u624B\u673A\u6CA1\u6709\u4EFB\u4F55\u7684\u7F51\u7EDC\uFF01", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    @Override
    public void netWorkRecovery(int networkType) {
        if (CommonUtils.isTopActivityOfApp(this)) {
            if (networkLayout != null) {
                networkLayout.setVisibility(View.GONE);
            }
            // Only types 0 and 1 update networkStatus and show a toast; any other type just hides
            // the layout.
            if (networkType == 0) {
                networkStatus = 0;
                Toast toast = Toast.makeText(this.getApplicationContext(), "\u624B\u673A\u7F51\u7EDC\u8FDE\u63A5\u6210\u529F\u0020\uFF01", Toast.LENGTH_LONG);
                toast.show();
            } else if (1 == networkType) {
                networkStatus = 1;
                Toast toast = Toast.makeText(this.getApplicationContext(), "\u65E0\u7EBF\u7F51\u7EDC\u8FDE\u63A5\u6210\u529F\u0020\u0020\uFF01", Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }

    @Override
    public void netWorkConnectedFailed() {
        if (CommonUtils.isTopActivityOfApp(this)) {
            showNoNetworkView();
        }
    }

    /**
     * Does nothing when no noNetworkView was assigned; runOnUiThread lets callers on any thread
     * trigger the view change.
     */
    public void showNoNetworkView() {
        if (noNetworkView != null)
        {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    NetWorkStatusBaseActivity.this.noNetworkView.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
