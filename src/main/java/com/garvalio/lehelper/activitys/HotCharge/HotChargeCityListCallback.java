/*
 * Wraps a HotActivity as a JsonResultCallback: create builds the wrapper, and onResult hands its
 * three arguments to onCityListResult unchanged.
 */
package com.garvalio.lehelper.activitys.HotCharge;

import org.json.JSONException;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

/**
 * Forwards the city list response to HotActivity.onCityListResult.
 */
final class HotChargeCityListCallback implements JsonResultCallback {
    private final HotActivity activity;

    /**
     * Private, so instances come only from create.
     */
    private HotChargeCityListCallback(HotActivity hotActivity) {
        this.activity = hotActivity;
    }

    public static JsonResultCallback create(HotActivity hotActivity) {
        return new HotChargeCityListCallback(hotActivity);
    }

    @Override
    public void onResult(boolean status, BaseResponse response, String message) throws JSONException {
        // Forwards with no check on the activity's state; any JSONException from onCityListResult
        // reaches whoever invoked onResult.
        this.activity.onCityListResult(status, response, message);
    }
}
