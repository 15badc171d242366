/*
 * Adapts a JsonResultCallback to ElectricityActivity by passing each city list result, with its
 * success flag, response and message, unchanged to onCityListResult.
 */
package com.garvalio.lehelper.activitys.Electricity;

import org.json.JSONException;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

final /* synthetic */ class ElectricityCityListCallback implements JsonResultCallback {
    private final ElectricityActivity activity;

    private ElectricityCityListCallback(ElectricityActivity electricityActivity) {
        this.activity = electricityActivity;
    }

    /**
     * The constructor is private, so this factory is the only way to get an instance, and the
     * callback keeps the given activity reference.
     */
    public static JsonResultCallback create(ElectricityActivity electricityActivity) {
        return new ElectricityCityListCallback(electricityActivity);
    }

    @Override
    public void onResult(boolean success, BaseResponse baseResponse, String message) throws JSONException {
        this.activity.onCityListResult(success, baseResponse, message);
    }
}
