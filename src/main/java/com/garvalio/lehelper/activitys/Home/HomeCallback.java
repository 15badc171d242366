package com.garvalio.lehelper.activitys.Home;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;


/**
 * Adapts JsonResultCallback for HomeFragmentNew, passing every result unchanged to its saveTrueName method.
 */
final class HomeCallback
        implements JsonResultCallback {

    private final HomeFragmentNew fragment;

    /**
     * Private; instances come only from wrap.
     */
    private HomeCallback(HomeFragmentNew fgt) {
        this.fragment = fgt;
    }

    public static JsonResultCallback wrap(HomeFragmentNew fgt) {
        return new HomeCallback(fgt);
    }

    @Override
    public void onResult(boolean bl, BaseResponse baseResponse, String string) throws JSONException {
        this.fragment.saveTrueName(bl, baseResponse, string);
    }
}
