// Stand-in for com.netease.scan.ui.CaptureActivity (the NetEase QR scan module, which no registry
// serves): the scanning screen. It is the app's own zxing scanner (QRScannerActivity) reading the
// centred square scan frame (QrScanConfiguration's rate of the shorter side) and handing the first
// QR code it reads to the callback of QrScan.launchScan; the callback finishes the screen.
package com.netease.scan.ui;

import com.garvalio.lehelper.zxing.QRScannerActivity;
import com.netease.scan.IScanModuleCallBack;
import com.netease.scan.QrScan;

public class CaptureActivity extends QRScannerActivity {

    @Override
    protected int[] scanFrame(int width, int height) {
        int side = (int) (Math.min(width, height) * QrScan.getInstance().getConfiguration().getScanFrameRectRate());
        return new int[]{(width - side) / 2, (height - side) / 2, side, side};
    }

    @Override
    protected void onScanned(String text) {
        IScanModuleCallBack callBack = QrScan.getInstance().getCallBack();
        if (callBack != null) {
            callBack.OnReceiveDecodeResult(this, text);
        } else {
            finish();
        }
    }
}
