/*
 * Adapts a network result callback to SelfInfoActivity by passing success, response and message
 * unchanged to its onUploadResult.
 */
package com.garvalio.lehelper.activitys;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;

/**
 * Uses the raw JsonResultCallback type, so the response reaches onUploadResult without a type
 * argument and the activity must treat it accordingly.
 */
final class SelfInfoUploadCallback implements JsonResultCallback {
    private final SelfInfoActivity activity;

    private SelfInfoUploadCallback(SelfInfoActivity activity) {
        this.activity = activity;
    }

    public static JsonResultCallback newInstance(SelfInfoActivity activity) {
        return new SelfInfoUploadCallback(activity);
    }

    @Override
    public void onResult(boolean success, BaseResponse baseResponse, String msg) throws JSONException {
        this.activity.onUploadResult(success, baseResponse, msg);
    }
}
