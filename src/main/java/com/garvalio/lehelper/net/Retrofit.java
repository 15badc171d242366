/*
 * Builds one lazily created RetrofitApi over an OkHttp client whose three interceptors run in the
 * order they are added: logging, a fixed header, and a response wrapper that reports download
 * progress. Progress travels from the network thread to a listener as Handler messages, so the
 * thread that calls setProgressListener decides where callbacks run. setProgressListener may be
 * called before or after getApi, because the wrapper reads the static handler on every progress
 * event. Without a registered listener, progress events are dropped.
 */
package com.garvalio.lehelper.net;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.garvalio.lehelper.application.Constant;
import com.garvalio.lehelper.network.ProgressResponseBody;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.greenrobot.eventbus.EventBus;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * retrofit的封装类，处理服务器请求和返回
 */

public class Retrofit {
    private static RetrofitApi retrofitInterface;
    private static Handler mProgressHandler;

    private static Interceptor getLogInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Charset UTF8 = Charset.forName("UTF-8");
                Buffer requestBuffer = new Buffer();
                Request request = chain.request();
                RequestBody body = request.body();
                if (body != null) {
                    // The request body is copied into a local buffer only for logging; the request
                    // passed on below is unchanged.
                    body.writeTo(requestBuffer);
                    Logger.e(String.format("请求地址 %s %n参数 %s", request.url(), requestBuffer.readString(UTF8)));
                } else {
                    Logger.e(String.format("请求地址 %s", request.url()));
                }

                // As the outermost interceptor, this logs the request before the CustomerType
                // header is added, and it receives the response whose body the progress
                // interceptor has already wrapped.
                Response response = chain.proceed(request);
                ResponseBody responseBody = response.body();
                BufferedSource source = responseBody.source();
                MediaType contentType = responseBody.contentType();
                if (source == null) {
                    Logger.d(String.format("访问错误码 %s", response.code()));
                } else if (contentType != null && !"text".equals(contentType.type()) && !contentType.subtype().contains("json")) {
                    // Binary bodies such as file downloads are passed on without being buffered.
                    Logger.d(String.format("Content-Type %s", contentType));
                } else {
                    // Requesting Long.MAX_VALUE makes the source pull the whole text or JSON body
                    // into its buffer. Reading a clone then leaves the original bytes in place for
                    // the Gson converter.
                    source.request(Long.MAX_VALUE);
                    Buffer buffer = source.buffer();
                    // With no content type, or one that names no charset, the text is decoded as
                    // UTF-8.
                    String bodyString = buffer.clone().readString(contentType != null ? contentType.charset(UTF8) : UTF8);
                    Logger.json(bodyString);
                    if (!TextUtils.isEmpty(bodyString)) {
                        // Any such body containing the text tokenfailure posts that string on the
                        // default EventBus, whatever the HTTP status.
                        if (bodyString.contains("tokenfailure")) {
                            EventBus.getDefault().post("tokenfailure");
                        }
                    }
                }
                return response;
            }
        };
    }

    private static Interceptor getHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // header replaces any CustomerType value already on the request instead of adding
                // a second one.
                request = request.newBuilder()
                        .header("CustomerType", "0")
                        .build();
                return chain.proceed(request);
            }
        };
    }

    private static Interceptor getProgressInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response orginalResponse = chain.proceed(chain.request());
                return orginalResponse.newBuilder()
                        .body(new ProgressResponseBody(orginalResponse.body(), new ProgressListener() {
                            @Override
                            public void onProgress(long progress, long total, boolean done) {
                                if (mProgressHandler != null) {
                                    Message message = Message.obtain();
                                    message.what = ProgressBean.PROGRESS;
                                    // Each message gets its own array. arg1 carries the done flag:
                                    // true is sent as 1 and read back as true in
                                    // setProgressListener.
                                    message.obj = new long[]{progress, total};
                                    message.arg1 = done ? 1 : 0;
                                    mProgressHandler.sendMessage(message);
                                }
                            }
                        })).build();
            }
        };
    }

    public static void setProgressListener(final ProgressListener listener) {
        // A Handler built without a Looper argument binds to the calling thread's Looper, so this
        // must run on a thread that has one. Each call replaces the previous handler; messages
        // already queued still reach the old listener.
        mProgressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case ProgressBean.PROGRESS:
                        long[] values = (long[]) msg.obj;
                        listener.onProgress(values[0], values[1], msg.arg1 == 1);
                        break;
                    default:
                        break;
                }
            }
        };
    }


    public static RetrofitApi getApi() {
        if (retrofitInterface == null) {
            // Connections time out after 60 seconds, while reads and writes may each take up to
            // 1000 minutes.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(getLogInterceptor())
                    .addInterceptor(getHeaderInterceptor())
                    .addInterceptor(getProgressInterceptor())
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(1000, TimeUnit.MINUTES)
                    .writeTimeout(1000, TimeUnit.MINUTES)
                    .build();
            retrofit2.Retrofit retrofit = new retrofit2.Retrofit.Builder()
                    .baseUrl(Constant.BaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
            // The first call builds and caches the API with the base URL from Constant.BaseUrl and
            // Gson conversion; later calls return the same instance.
            retrofitInterface = retrofit.create(RetrofitApi.class);
        }
        return retrofitInterface;
    }
}
