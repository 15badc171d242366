package com.garvalio.lehelper.network;

import com.garvalio.lehelper.baseaction.BaseResponse;

import org.json.JSONException;

/**
 * Implementations may throw JSONException; JsonCallback catches it and prints the stack trace.
 */
public interface JsonResultCallback<T extends BaseResponse> {
    /**
     * 结果回调
     *
     * @param isSuccess 是否成功
     * @param response  返回对象
     * @param errMsg    错识信息说明
     */
    public void onResult(boolean isSuccess, T response, String errMsg) throws JSONException;
}
