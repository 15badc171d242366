/*
 * Adapts a JsonResultCallback to ElectricityActivity, forwarding each company list result
 * unchanged to onCompanyListResult on the activity captured at creation.
 */
package com.garvalio.lehelper.activitys.Electricity;

import org.json.JSONException;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

final /* synthetic */ class ElectricityCompanyListCallback implements JsonResultCallback {
    /**
     * Final and set only in the constructor, so every result from this callback goes to the same
     * activity instance.
     */
    private final ElectricityActivity activity;

    private ElectricityCompanyListCallback(ElectricityActivity electricityActivity) {
        this.activity = electricityActivity;
    }

    public static JsonResultCallback create(ElectricityActivity electricityActivity) {
        return new ElectricityCompanyListCallback(electricityActivity);
    }

    @Override
    public void onResult(boolean success, BaseResponse baseResponse, String message) throws JSONException {
        this.activity.onCompanyListResult(success, baseResponse, message);
    }
}
