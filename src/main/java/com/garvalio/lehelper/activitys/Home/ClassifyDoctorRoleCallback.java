/*
 * Bridges JsonResultCallback to a ClassifyFragment handler: wrap is the only way to build one, and
 * each onResult call hands its three arguments to the stored fragment.
 */
package com.garvalio.lehelper.activitys.Home;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;


/**
 * Adapts JsonResultCallback for ClassifyFragment, passing every result unchanged to its onDoctorRoleResult method.
 */
final class ClassifyDoctorRoleCallback
        implements JsonResultCallback {

    /**
     * Kept for the wrapper's whole life, so a late result still reaches the fragment; any check of
     * the fragment's state belongs to the called method.
     */
    private final ClassifyFragment fragment;

    private ClassifyDoctorRoleCallback(ClassifyFragment classifyFragment) {
        this.fragment = classifyFragment;
    }

    public static JsonResultCallback wrap(ClassifyFragment classifyFragment) {
        return new ClassifyDoctorRoleCallback(classifyFragment);
    }

    @Override
    public void onResult(boolean success, BaseResponse response, String message) throws JSONException {
        this.fragment.onDoctorRoleResult(success, response, message);
    }
}
