// Stand-in for com.netease.scan.QrScan (the NetEase QR scan module, which no registry serves): the
// singleton that takes the configuration and launches the scanning screen
// (com.netease.scan.ui.CaptureActivity, which must be declared in the app manifest), handing the
// decoded text to the callback given to launchScan.
package com.netease.scan;

import android.app.Activity;
import android.content.Intent;

import com.netease.scan.ui.CaptureActivity;

public class QrScan {

    private static QrScan instance;

    private QrScanConfiguration configuration;
    private IScanModuleCallBack callBack;

    private QrScan() {
    }

    public static synchronized QrScan getInstance() {
        if (instance == null) {
            instance = new QrScan();
        }
        return instance;
    }

    public void init(QrScanConfiguration configuration) {
        this.configuration = configuration;
    }

    /** launchScan before init scans with the default configuration. */
    public QrScanConfiguration getConfiguration() {
        if (configuration == null) {
            configuration = new QrScanConfiguration.Builder(null).build();
        }
        return configuration;
    }

    public IScanModuleCallBack getCallBack() {
        return callBack;
    }

    public void launchScan(Activity activity, IScanModuleCallBack callBack) {
        this.callBack = callBack;
        activity.startActivity(new Intent(activity, CaptureActivity.class));
    }
}
