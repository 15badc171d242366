/*
 * Adapts a network result callback to SelfInfoActivity by passing success, response and message
 * unchanged to its onUpdateResult.
 */
package com.garvalio.lehelper.activitys;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;

/**
 * Holds a strong reference to the activity for as long as the callback lives; the private
 * constructor leaves newInstance as the way to build one.
 */
final class SelfInfoUpdateCallback implements JsonResultCallback {
    private final SelfInfoActivity activity;

    private SelfInfoUpdateCallback(SelfInfoActivity activity) {
        this.activity = activity;
    }

    public static JsonResultCallback newInstance(SelfInfoActivity activity) {
        return new SelfInfoUpdateCallback(activity);
    }

    @Override
    public void onResult(boolean success, BaseResponse baseResponse, String msg) throws JSONException {
        this.activity.onUpdateResult(success, baseResponse, msg);
    }
}
