/*
 * Adapts JsonResultCallback for YlzdActivity by handing every result, meaning the success flag,
 * response and error text, unchanged to its onDataLoaded. Any JSONException from that call
 * propagates out of onResult. The private constructor leaves create as the only way to build one.
 */
package com.garvalio.lehelper.activitys.RemoteDiagnosis;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;

final class YlzdCallback implements JsonResultCallback {
    private final YlzdActivity activity;

    private YlzdCallback(YlzdActivity activity) {
        this.activity = activity;
    }

    public static JsonResultCallback create(YlzdActivity activity) {
        return new YlzdCallback(activity);
    }

    @Override
    public void onResult(boolean success, BaseResponse baseResponse, String error) throws JSONException {
        activity.onDataLoaded(success, baseResponse, error);
    }
}
