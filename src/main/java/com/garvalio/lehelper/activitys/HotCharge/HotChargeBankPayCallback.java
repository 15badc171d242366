/*
 * Wraps a HotActivity as a JsonResultCallback: create builds the wrapper, and onResult hands
 * status, response and message to onBankPayResult unchanged.
 */
package com.garvalio.lehelper.activitys.HotCharge;

import org.json.JSONException;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

/**
 * Forwards the bank pay response to HotActivity.onBankPayResult.
 */
final class HotChargeBankPayCallback implements JsonResultCallback {
    private final HotActivity activity;

    /**
     * Private, so create is the only factory.
     */
    private HotChargeBankPayCallback(HotActivity hotActivity) {
        this.activity = hotActivity;
    }

    public static JsonResultCallback create(HotActivity hotActivity) {
        return new HotChargeBankPayCallback(hotActivity);
    }

    @Override
    public void onResult(boolean status, BaseResponse response, String message) throws JSONException {
        // Runs whenever the network layer reports, with no lifecycle check; a JSONException from
        // the activity propagates to the caller.
        this.activity.onBankPayResult(status, response, message);
    }
}
