/*
 * Turns a ClassifyFragment into a JsonResultCallback target: wrap builds a fresh wrapper on each
 * call, and onResult relays each result to the fragment.
 */
package com.garvalio.lehelper.activitys.Home;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;


/**
 * Adapts JsonResultCallback for ClassifyFragment, passing every result unchanged to its onMedicalUrlResult method.
 */
final class ClassifyMedicalUrlCallback
        implements JsonResultCallback {

    /**
     * Never reassigned or cleared, so results that arrive after the fragment is gone are delivered
     * all the same.
     */
    private final ClassifyFragment fragment;

    private ClassifyMedicalUrlCallback(ClassifyFragment classifyFragment) {
        fragment = classifyFragment;
    }

    public static JsonResultCallback wrap(ClassifyFragment classifyFragment) {
        return new ClassifyMedicalUrlCallback(classifyFragment);
    }

    @Override
    public void onResult(boolean success, BaseResponse response, String message) throws JSONException {
        fragment.onMedicalUrlResult(success, response, message);
    }
}
