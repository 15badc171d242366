/*
 * Creates and caches one Retrofit service for the app's API, built on an OkHttp client whose three
 * interceptors run in the order added: token watcher, header setter, then progress wrapper.
 * Download progress flows from the wrapped response body through the static progressHandler, which
 * setProgressListener installs, to the listener on that handler's thread. Before that call,
 * progress is dropped.
 */
package com.garvalio.lehelper.network;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garvalio.lehelper.application.Constant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okio.Buffer;
import okio.BufferedSource;

import java.io.IOException;
import java.net.Proxy;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class ApiClient {
    private static LehelperApiService apiService;

    /**
     * Added first, this interceptor is outermost, so the response it inspects already carries the
     * progress-wrapped body, and peeking reads through that wrapper.
     */
    private static Interceptor createTokenInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Charset charset = Charset.forName("UTF-8");
                Buffer requestBuffer = new Buffer();


                Request request = chain.request();
                RequestBody requestBody = request.body();
                if (requestBody != null) {
                    requestBody.writeTo(requestBuffer);
                }

                Response response = chain.proceed(request);
                // peekBody copies at most 1,048,576 bytes and leaves the real body unread for
                // Retrofit to parse; on a 3 MB reply whose marker lies past the first MiB, nothing
                // is posted.
                ResponseBody responseBody = response.peekBody(1024 * 1024);

                BufferedSource source = responseBody.source();
                if (source != null) {
                    source.request(Long.MAX_VALUE);
                    Buffer responseBuffer = source.buffer();
                    MediaType contentType = responseBody.contentType();
                    // Reads a clone so the peeked buffer stays intact, decoding with the
                    // response's declared charset, or UTF-8 when none is declared.
                    String bodyText = responseBuffer.clone().readString(contentType != null ? contentType.charset(charset) : charset);
                    if (!TextUtils.isEmpty(bodyText) && bodyText.contains("tokenfailure")) {
                        // Any reply containing the text anywhere triggers the event, which
                        // EventBus delivers to subscribers of String events; the response is still
                        // returned unchanged.
                        EventBus.getDefault().post("tokenfailure");
                    }
                }
                return response;
            }
        };
    }

    private static Interceptor createHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // header() replaces any CustomerType value already on the request rather than
                // adding a second one.
                Request request = chain.request().newBuilder().header("CustomerType", "0").build();
                return chain.proceed(request);
            }
        };
    }

    private static Handler progressHandler;

    private static Interceptor createProgressInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                return response.newBuilder()
                        .body(new ProgressResponseBody(response.body(), new ResponseProgressListener() {
                            @Override
                            public void onProgress(long bytesRead, long contentLength, boolean done) {
                                // Without an installed handler each report is dropped; with one,
                                // it becomes a Message with what 100, obj {bytesRead,
                                // contentLength} and arg1 1 when done.
                                if (progressHandler != null) {
                                    Message message = Message.obtain();
                                    message.what = ProgressState.PROGRESS_MESSAGE;
                                    message.obj = new long[]{bytesRead, contentLength};
                                    message.arg1 = done ? 1 : 0;
                                    progressHandler.sendMessage(message);
                                }
                            }
                        }))
                        .build();
            }
        };
    }

    public static void setProgressListener(final ResponseProgressListener progressListener) {
        // Each call replaces the previous handler, so only the latest listener receives progress.
        // The no-argument Handler binds to the calling thread's Looper, so call this from a thread
        // that has one, such as the main thread.
        progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case ProgressState.PROGRESS_MESSAGE:
                        long[] values = (long[]) msg.obj;
                        progressListener.onProgress(values[0], values[1], msg.arg1 == 1);
                        break;
                }
            }
        };
    }

    /** same as getApiService */
    public static LehelperApiService getInstance() {
        return getApiService();
    }

    public static LehelperApiService getApiService() {
        if (apiService == null) {
            // Connects time out after 60 seconds, reads and writes after 1000 minutes, and
            // Proxy.NO_PROXY makes requests ignore any system proxy setting.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(createTokenInterceptor())
                    .addInterceptor(createHeaderInterceptor())
                    .addInterceptor(createProgressInterceptor())
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(1000, TimeUnit.MINUTES)
                    .writeTimeout(1000, TimeUnit.MINUTES)
                    .proxy(Proxy.NO_PROXY)
                    .build();
            // 初始化
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
            // 创建接口实现对象
            apiService = retrofit.create(LehelperApiService.class);
        }

        return apiService;
    }

}
