package com.garvalio.lehelper.activitys.RemoteDiagnosis;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;

/**
 * Forwards the response unchanged to onDoctorInfoLoaded. DoctorRegisterUpdateResultCallback targets
 * onRegisterResult on the same activity, so pick the callback by which result is expected.
 */
final class DoctorInfoLoadedCallback implements JsonResultCallback {
    private final DoctorRegisterUpdateActivity activity;

    private DoctorInfoLoadedCallback(DoctorRegisterUpdateActivity activity) {
        this.activity = activity;
    }

    public static JsonResultCallback create(DoctorRegisterUpdateActivity activity) {
        return new DoctorInfoLoadedCallback(activity);
    }

    @Override
    public void onResult(boolean success, BaseResponse baseResponse, String error) throws JSONException {
        activity.onDoctorInfoLoaded(success, baseResponse, error);
    }
}
