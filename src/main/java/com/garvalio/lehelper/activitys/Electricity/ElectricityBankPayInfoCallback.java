/*
 * Adapts a JsonResultCallback to ElectricityActivity by handing each bank pay info result, with
 * its success flag, response and message, unchanged to onBankPayInfoResult.
 */
package com.garvalio.lehelper.activitys.Electricity;

import org.json.JSONException;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

final /* synthetic */ class ElectricityBankPayInfoCallback implements JsonResultCallback {
    private final ElectricityActivity activity;

    private ElectricityBankPayInfoCallback(ElectricityActivity electricityActivity) {
        this.activity = electricityActivity;
    }

    public static JsonResultCallback create(ElectricityActivity electricityActivity) {
        return new ElectricityBankPayInfoCallback(electricityActivity);
    }

    @Override
    public void onResult(boolean success, BaseResponse baseResponse, String message) throws JSONException {
        // A JSONException thrown by the activity is not caught here and propagates to whoever
        // called onResult.
        this.activity.onBankPayInfoResult(success, baseResponse, message);
    }
}
