/*
 * Lets code that expects a JsonResultCallback report to a ClassifyFragment; wrap creates the
 * instance because the constructor is private, and onResult forwards each call.
 */
package com.garvalio.lehelper.activitys.Home;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;


/**
 * Adapts JsonResultCallback for ClassifyFragment, passing every result unchanged to its onMedicalResult method.
 */
final class ClassifyMedicalCallback
        implements JsonResultCallback {

    private final ClassifyFragment fragment;

    private ClassifyMedicalCallback(ClassifyFragment classifyFragment) {
        this.fragment = classifyFragment;
    }

    public static JsonResultCallback wrap(ClassifyFragment classifyFragment) {
        return new ClassifyMedicalCallback(classifyFragment);
    }

    @Override
    public void onResult(boolean success, BaseResponse response, String message) throws JSONException {
        // No check is made on the fragment's state; a JSONException from the handler propagates to
        // whoever called onResult.
        this.fragment.onMedicalResult(success, response, message);
    }
}
