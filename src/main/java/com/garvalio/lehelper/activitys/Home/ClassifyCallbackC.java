package com.garvalio.lehelper.activitys.Home;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;


/**
 * Adapts JsonResultCallback for ClassifyFragment, passing every result unchanged to its onRealNameResult method.
 */
final class ClassifyCallbackC
        implements JsonResultCallback {

    private final ClassifyFragment fragment;

    /**
     * Private; instances come only from wrap.
     */
    private ClassifyCallbackC(ClassifyFragment classifyFragment) {
        this.fragment = classifyFragment;
    }

    public static JsonResultCallback wrap(ClassifyFragment fgt) {
        return new ClassifyCallbackC(fgt);
    }

    @Override
    public void onResult(boolean bl, BaseResponse baseResponse, String string) throws JSONException {
        this.fragment.onRealNameResult(bl, baseResponse, string);
    }
}
