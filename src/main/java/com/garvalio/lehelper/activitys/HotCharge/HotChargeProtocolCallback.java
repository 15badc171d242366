/*
 * A JsonResultCallback tied to one HotActivity. create wraps the activity, and each onResult
 * passes status, response and message unchanged to the protocol handler. A JSONException from the
 * handler goes back to the caller.
 */
package com.garvalio.lehelper.activitys.HotCharge;

import org.json.JSONException;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

/**
 * Forwards the protocol response to HotActivity.onProtocolResult.
 */
final class HotChargeProtocolCallback implements JsonResultCallback {
    /**
     * A strong reference, kept for the callback's whole lifetime.
     */
    private final HotActivity activity;

    private HotChargeProtocolCallback(HotActivity hotActivity) {
        this.activity = hotActivity;
    }

    public static JsonResultCallback create(HotActivity hotActivity) {
        return new HotChargeProtocolCallback(hotActivity);
    }

    @Override
    public void onResult(boolean status, BaseResponse response, String message) throws JSONException {
        this.activity.onProtocolResult(status, response, message);
    }
}
