package com.garvalio.lehelper.activitys.HotCharge;

import org.json.JSONException;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

/**
 * Forwards the city list response to HotActivity.onCityListResult.
 */
final class HotChargeDelegateD implements JsonResultCallback {
    private final HotActivity activity;

    private HotChargeDelegateD(HotActivity hotActivity) {
        this.activity = hotActivity;
    }

    public static JsonResultCallback create(HotActivity hotActivity) {
        return new HotChargeDelegateD(hotActivity);
    }

    @Override
    public void onResult(boolean status, BaseResponse response, String message) throws JSONException {
        this.activity.onCityListResult(status, response, message);
    }
}
