/*
 * Adapts JsonResultCallback for ZflbActivity: each result's success flag, response and error text
 * go unchanged to its onDataLoaded, and any JSONException thrown there propagates to the caller.
 * Because the constructor is private, create is the only way to obtain an instance.
 */
package com.garvalio.lehelper.activitys.RemoteDiagnosis;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;

final class ZflbCallback implements JsonResultCallback {
    private final ZflbActivity activity;

    private ZflbCallback(ZflbActivity activity) {
        this.activity = activity;
    }

    public static JsonResultCallback create(ZflbActivity activity) {
        return new ZflbCallback(activity);
    }

    @Override
    public void onResult(boolean success, BaseResponse baseResponse, String error) throws JSONException {
        activity.onDataLoaded(success, baseResponse, error);
    }
}
