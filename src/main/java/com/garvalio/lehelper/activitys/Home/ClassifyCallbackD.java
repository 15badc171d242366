package com.garvalio.lehelper.activitys.Home;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;


/**
 * Adapts JsonResultCallback for ClassifyFragment, passing every result unchanged to its onDoctorRoleResult method.
 */
final class ClassifyCallbackD
        implements JsonResultCallback {

    private final ClassifyFragment fragment;

    /**
     * Private; instances come only from wrap.
     */
    private ClassifyCallbackD(ClassifyFragment classifyFragment) {
        this.fragment = classifyFragment;
    }

    public static JsonResultCallback wrap(ClassifyFragment fgt) {
        return new ClassifyCallbackD(fgt);
    }

    @Override
    public void onResult(boolean bl, BaseResponse baseResponse, String string) throws JSONException {
        this.fragment.onDoctorRoleResult(bl, baseResponse, string);
    }
}
