package com.garvalio.lehelper.activitys.Home;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;


/**
 * Adapts JsonResultCallback for ClassifyFragment, passing every result unchanged to its onMedicalResult method.
 */
final class ClassifyCallbackB
        implements JsonResultCallback {

    private final ClassifyFragment fragment;

    /**
     * Private; instances come only from wrap.
     */
    private ClassifyCallbackB(ClassifyFragment classifyFragment) {
        this.fragment = classifyFragment;
    }

    public static JsonResultCallback wrap(ClassifyFragment fgt) {
        return new ClassifyCallbackB(fgt);
    }

    @Override
    public void onResult(boolean bl, BaseResponse baseResponse, String string) throws JSONException {
        this.fragment.onMedicalResult(bl, baseResponse, string);
    }
}
