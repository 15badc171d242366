/*
 * Adapts a network result callback to UpdatePwdActivity by passing success, response and message
 * unchanged to its onUpdateResult.
 */
package com.garvalio.lehelper.activitys;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;

final class UpdatePwdResultCallback implements JsonResultCallback {
    private final UpdatePwdActivity activity;

    private UpdatePwdResultCallback(UpdatePwdActivity activity) {
        this.activity = activity;
    }

    public static JsonResultCallback newInstance(UpdatePwdActivity activity) {
        return new UpdatePwdResultCallback(activity);
    }

    @Override
    public void onResult(boolean success, BaseResponse baseResponse, String msg) throws JSONException {
        // Any JSONException thrown by the activity's handler propagates to whoever invoked this
        // callback.
        this.activity.onUpdateResult(success, baseResponse, msg);
    }
}
