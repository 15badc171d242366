/*
 * Adapts a JSON result to ElectricityActivity: onResult hands the success flag, response and
 * message unchanged to onProtocolResult, and any JSONException it throws passes to the caller.
 */
package com.garvalio.lehelper.activitys.Electricity;

import org.json.JSONException;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

final /* synthetic */ class ElectricityProtocolCallback implements JsonResultCallback {
    /**
     * This strong reference keeps the activity reachable for as long as this callback itself is
     * referenced.
     */
    private final ElectricityActivity activity;

    private ElectricityProtocolCallback(ElectricityActivity electricityActivity) {
        this.activity = electricityActivity;
    }

    /**
     * Each call builds a new instance; the private constructor leaves this as the only way to get
     * one.
     */
    public static JsonResultCallback create(ElectricityActivity electricityActivity) {
        return new ElectricityProtocolCallback(electricityActivity);
    }

    @Override
    public void onResult(boolean success, BaseResponse baseResponse, String message) throws JSONException {
        this.activity.onProtocolResult(success, baseResponse, message);
    }
}
