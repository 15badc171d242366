package com.garvalio.lehelper.activitys.Home;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;


/**
 * Adapts JsonResultCallback for ClassifyFragment, passing every result unchanged to its onMedicalUrlResult method.
 */
final class ClassifyCallbackA
        implements JsonResultCallback {

    private final ClassifyFragment fragment;

    /**
     * Private; instances come only from wrap.
     */
    private ClassifyCallbackA(ClassifyFragment classifyFragment) {
        fragment = classifyFragment;
    }

    public static JsonResultCallback wrap(ClassifyFragment fgt) {
        return new ClassifyCallbackA(fgt);
    }

    @Override
    public void onResult(boolean bl, BaseResponse baseResponse, String string) throws JSONException {
        fragment.onMedicalUrlResult(bl, baseResponse, string);
    }
}
