package com.garvalio.lehelper.activitys.HotCharge;

import org.json.JSONException;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

/**
 * Forwards the bank pay response to HotActivity.onBankPayResult.
 */
final class HotChargeDelegateB implements JsonResultCallback {
    private final HotActivity activity;

    private HotChargeDelegateB(HotActivity hotActivity) {
        this.activity = hotActivity;
    }

    public static JsonResultCallback create(HotActivity hotActivity) {
        return new HotChargeDelegateB(hotActivity);
    }

    @Override
    public void onResult(boolean status, BaseResponse response, String message) throws JSONException {
        this.activity.onBankPayResult(status, response, message);
    }
}
