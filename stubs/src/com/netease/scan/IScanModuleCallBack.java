// Stand-in for com.netease.scan.IScanModuleCallBack (the NetEase QR scan module, which no registry
// serves): the callback that receives the text of a scanned code.
package com.netease.scan;

import android.content.Context;

public interface IScanModuleCallBack {
    /**
     * Called once per scan with the scanning screen (a com.netease.scan.ui.CaptureActivity, which
     * the callback may finish) and the decoded text.
     */
    void OnReceiveDecodeResult(Context context, String result);
}
