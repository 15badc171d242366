/*
 * Adapts a Retrofit Callback to ApiCall. A call succeeds only when the HTTP status is successful,
 * the body is present and the body's isSuccess returns true; the message then comes from the body.
 * With a null ApiCall, results are never reported.
 */
package com.garvalio.lehelper.net;

import com.garvalio.lehelper.baseaction.BaseEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiCallBack<T extends BaseEntity> implements Callback<T> {

    private ApiCall<T> apiCall;

    public ApiCallBack(ApiCall<T> apiCall) {
        this.apiCall = apiCall;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (apiCall != null) {
            if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                apiCall.onResult(true, response.body(), response.body().getMessage());
            } else {
                // Retrofit leaves body null for unsuccessful HTTP statuses, so those and empty
                // bodies report the fixed parse-error text.
                apiCall.onResult(false, response.body(), response.body() == null ? "解析错误" : response.body().getMessage());
            }
        }
    }


    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (apiCall != null) {
            apiCall.onResult(false, null, "请求网络失败" + t.getMessage());
        }
    }
}
