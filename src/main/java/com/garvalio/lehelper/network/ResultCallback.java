package com.garvalio.lehelper.network;

/**
 * Same contract as JsonResultCallback, but with no BaseResponse bound and no checked exception.
 */
public interface ResultCallback<T> {
    /**
     * 结果回调
     *
     * @param isSuccess 是否成功
     * @param response  返回对象
     * @param errMsg    错识信息说明
     */
    public void onResult(boolean isSuccess, T response, String errMsg);
}
