/*
 * Adapts a Retrofit callback to a JsonResultCallback. It reports success only when the HTTP status
 * is 2xx, a body was parsed and that body's isSuccess() is true; every other response reports
 * false. A JSONException thrown by the result callback is caught and printed, so it never reaches
 * Retrofit.
 */
package com.garvalio.lehelper.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.garvalio.lehelper.baseaction.BaseResponse;

import org.json.JSONException;

/**
 * 回调类
 */
public class JsonCallback<T extends BaseResponse> implements Callback<T>
{
    private JsonResultCallback<T> callback = null;

    public JsonCallback(JsonResultCallback<T> callback)
    {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response)
    {
        if (callback != null)
        {
            if (response.isSuccessful() && response.body() != null && response.body().isSuccess())
            {
                try
                {
                    callback.onResult(true, response.body(), response.body().getMessage());
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }
            else
            {
                try
                {
                    // Retrofit leaves body() null for non-2xx statuses, so those always get the
                    // fixed fallback text, while a 2xx reply whose isSuccess() is false passes on
                    // its own message.
                    callback.onResult(false, response.body(), response.body() == null ? "\u89e3\u6790\u9519\u8bef"
                            : response.body().getMessage());
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t)
    {
        // With a null callback, both results and failures are dropped silently, and so is the
        // failure that a call cancelled by its screen still reports.
        if (callback != null && !call.isCanceled())
        {
            try
            {
                callback.onResult(false, null, "\u8bf7\u6c42\u7f51\u7edc\u5931\u8d25" + t.getMessage());
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
}
