/*
 * Forwards a network JSON result to a MedicalFragment. onResult hands the success flag, response
 * and error message unchanged to onMedicalUrlReceived, so all parsing and UI work stays in the
 * fragment.
 */
package com.garvalio.lehelper.activitys.Home;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;

final class MedicalDataCallback implements JsonResultCallback {
    private final MedicalFragment fragment;

    private MedicalDataCallback(MedicalFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * This is the only way to build one, since the constructor is private.
     */
    public static JsonResultCallback create(MedicalFragment fragment) {
        return new MedicalDataCallback(fragment);
    }

    @Override
    public void onResult(boolean success, BaseResponse response, String errorMessage) throws JSONException {
        fragment.onMedicalUrlReceived(success, response, errorMessage);
    }
}
