package com.garvalio.lehelper.activitys.RemoteDiagnosis;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;

/**
 * Takes the same activity as DoctorInfoLoadedCallback but forwards to onRegisterResult.
 * Swapping the two sends a result to the wrong handler.
 */
final class DoctorRegisterUpdateResultCallback implements JsonResultCallback {
    private final DoctorRegisterUpdateActivity activity;

    private DoctorRegisterUpdateResultCallback(DoctorRegisterUpdateActivity activity) {
        this.activity = activity;
    }

    public static JsonResultCallback create(DoctorRegisterUpdateActivity activity) {
        return new DoctorRegisterUpdateResultCallback(activity);
    }

    @Override
    public void onResult(boolean success, BaseResponse baseResponse, String error) throws JSONException {
        activity.onRegisterResult(success, baseResponse, error);
    }
}
