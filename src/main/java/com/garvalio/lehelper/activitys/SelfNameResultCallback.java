/*
 * Adapts a network result callback to SelfNameActivity by passing success, response and message
 * unchanged to its onUpdateResult.
 */
package com.garvalio.lehelper.activitys;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;

/**
 * The private constructor means callers obtain instances through newInstance, which returns them
 * typed only as JsonResultCallback.
 */
final class SelfNameResultCallback implements JsonResultCallback {
    private final SelfNameActivity activity;

    private SelfNameResultCallback(SelfNameActivity activity) {
        this.activity = activity;
    }

    public static JsonResultCallback newInstance(SelfNameActivity activity) {
        return new SelfNameResultCallback(activity);
    }

    @Override
    public void onResult(boolean success, BaseResponse baseResponse, String msg) throws JSONException {
        this.activity.onUpdateResult(success, baseResponse, msg);
    }
}
