/*
 * Forwards JsonResultCallback results straight to RechargeActivity.handleWeChatResult.
 */
package com.garvalio.lehelper.activitys.Payment;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

/** Forwards the response to RechargeActivity. */
final class RechargeWeChatCallback implements JsonResultCallback {

    private final RechargeActivity activity;

    private RechargeWeChatCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    public static JsonResultCallback create(RechargeActivity activity) {
        return new RechargeWeChatCallback(activity);
    }

    @Override
    public void onResult(boolean success, BaseResponse response, String message) {
        // Called with no try block because this override declares no checked exceptions, so the
        // handler can throw only unchecked ones, which propagate to the caller of onResult.
        activity.handleWeChatResult(success, response, message);
    }
}
