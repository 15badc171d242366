/*
 * Relays a JSON result to a MedicalFragment by calling onDoctorStatusLoaded with the same three
 * arguments. Any JSONException thrown there propagates out of onResult.
 */
package com.garvalio.lehelper.activitys.Home;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;

final class MedicalStatusCallback implements JsonResultCallback {
    private final MedicalFragment fragment;

    private MedicalStatusCallback(MedicalFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The private constructor leaves this factory as the sole entry point, and it is typed as the
     * callback interface.
     */
    public static JsonResultCallback create(MedicalFragment fragment) {
        return new MedicalStatusCallback(fragment);
    }

    @Override
    public void onResult(boolean success, BaseResponse response, String errorMessage) throws JSONException {
        fragment.onDoctorStatusLoaded(success, response, errorMessage);
    }
}
