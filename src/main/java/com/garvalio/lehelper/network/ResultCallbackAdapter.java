/*
 * Adapts a Retrofit callback to a ResultCallback, treating any HTTP 2xx status as success whatever
 * the body holds, even null.
 */
package com.garvalio.lehelper.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 回调类
 *
 */
public class ResultCallbackAdapter<T> implements Callback<T>
{
    private ResultCallback<T> callback = null;
    public ResultCallbackAdapter(ResultCallback<T> callback)
    {
        this.callback = callback;
    }
    @Override
    public void onResponse(Call<T> call, Response<T> response)
    {
        if (callback != null)
        {
            if (response.isSuccessful())
            {
                callback.onResult(true, response.body(), "\u8c03\u7528\u6210\u529f");
            } else
            {
                // Retrofit leaves body() null on non-2xx statuses, so this branch normally gets
                // the first fixed string.
                callback.onResult(false, response.body(),
                        response.body() == null ? "\u89e3\u6790\u9519\u8bef" : "\u5931\u8d25");
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t)
    {
        // Unlike JsonCallback, this does not filter out cancelled calls, so a cancellation also
        // reaches the callback as a failure.
        if (callback != null)
        {
            callback.onResult(false, null, "\u8bf7\u6c42\u7f51\u7edc\u5931\u8d25" + t.getMessage());
        }
    }
}
