/*
 * Adapts a MedicalFragment to JsonResultCallback; wrap is the only factory, and onResult hands
 * every call on with its three arguments.
 */
package com.garvalio.lehelper.activitys.Home;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;


/**
 * Adapts JsonResultCallback for MedicalFragment, passing every result unchanged to its onMedicalUrlLoaded method.
 */
final class MedicalCallback
        implements JsonResultCallback {

    private final MedicalFragment fragment;

    private MedicalCallback(MedicalFragment medicalFragment) {
        this.fragment = medicalFragment;
    }

    public static JsonResultCallback wrap(MedicalFragment medicalFragment) {
        return new MedicalCallback(medicalFragment);
    }

    @Override
    public void onResult(boolean success, BaseResponse baseResponse, String msg) throws JSONException {
        // Exceptions from onMedicalUrlLoaded, including JSONException, propagate to the caller of
        // onResult.
        this.fragment.onMedicalUrlLoaded(success, baseResponse, msg);
    }
}
