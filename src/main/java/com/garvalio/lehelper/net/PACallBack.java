/*
 * Adapts a Retrofit Callback to PACall, judging success by the HTTP status alone, so a successful
 * result may still carry a null body. Messages are fixed texts, and network failures append the
 * exception's message.
 */
package com.garvalio.lehelper.net;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PACallBack<T> implements Callback<T> {

    private PACall<T> apiCall;

    public PACallBack(PACall<T> apiCall) {
        this.apiCall = apiCall;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (apiCall != null) {
            if (response.isSuccessful()) {
                apiCall.onResult(true, response.body(), "调用成功");
            } else {
                apiCall.onResult(false, response.body(), response.body() == null ? "解析错误" : "失败");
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
