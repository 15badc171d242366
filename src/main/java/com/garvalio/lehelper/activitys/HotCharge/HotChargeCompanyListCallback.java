/*
 * A JsonResultCallback tied to one HotActivity. create wraps the activity, and each onResult
 * passes its three arguments unchanged to the activity's company list handler. Any JSONException
 * from that handler goes back to the caller.
 */
package com.garvalio.lehelper.activitys.HotCharge;

import org.json.JSONException;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

/**
 * Forwards the company list response to HotActivity.onCompanyListResult.
 */
final class HotChargeCompanyListCallback implements JsonResultCallback {
    /**
     * A strong reference, so the activity stays reachable for as long as this callback is held.
     */
    private final HotActivity activity;

    private HotChargeCompanyListCallback(HotActivity hotActivity) {
        this.activity = hotActivity;
    }

    public static JsonResultCallback create(HotActivity hotActivity) {
        return new HotChargeCompanyListCallback(hotActivity);
    }

    @Override
    public void onResult(boolean status, BaseResponse response, String message) throws JSONException {
        this.activity.onCompanyListResult(status, response, message);
    }
}
