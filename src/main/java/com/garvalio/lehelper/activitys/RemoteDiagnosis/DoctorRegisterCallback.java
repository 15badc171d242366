/*
 * Adapts the network layer's JsonResultCallback to DoctorRegisterActivity: each result, with its
 * success flag, response and error text, is passed unchanged to handleRegisterResult. The
 * constructor is private, so instances come only from create.
 */
package com.garvalio.lehelper.activitys.RemoteDiagnosis;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;

final class DoctorRegisterCallback implements JsonResultCallback {
    private final DoctorRegisterActivity activity;

    private DoctorRegisterCallback(DoctorRegisterActivity activity) {
        this.activity = activity;
    }

    public static JsonResultCallback create(DoctorRegisterActivity activity) {
        return new DoctorRegisterCallback(activity);
    }

    @Override
    public void onResult(boolean success, BaseResponse baseResponse, String error) throws JSONException {
        activity.handleRegisterResult(success, baseResponse, error);
    }
}
