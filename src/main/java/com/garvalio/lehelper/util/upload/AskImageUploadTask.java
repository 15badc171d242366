/*
 * Each instance holds one path and one callback, and each uploadImage or uploadMp3 call starts its
 * own upload; the two differ only in the fileType and MIME type they send. start runs the blocking
 * static upload on a new thread and posts the result to the main looper, so the callback always
 * runs on the UI thread. The static upload can also be called directly from other background code.
 * It returns an UploadResult whose success stays false on every early exit or exception. All
 * uploads share one lazily built OkHttpClient.
 */
package com.garvalio.lehelper.util.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garvalio.lehelper.application.Constant;

import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one picture or voice file of a consult / doctor notice chat to the backend
 * (Dweller/UploadFile, multipart "file" plus "module" and "fileType") on a background thread and hands
 * the parsed UploadResult to the callback on the main thread. A missing file or a failed request
 * gives a result with success false.
 */
public class AskImageUploadTask {

    public static final String UPLOAD_PATH = "Dweller/UploadFile";

    /**
     * Shared by every task and every thread; built on first use inside client() under the class
     * lock.
     */
    private static OkHttpClient client;

    private final String module;
    private final Context context;
    private final String path;
    private final ResultCallback callback;
    /**
     * Bound to the main looper, so results posted here reach the callback on the UI thread
     * whichever thread built the task.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AskImageUploadTask(String module, Context context, String path, ResultCallback callback) {
        this.module = module;
        this.context = context;
        this.path = path;
        this.callback = callback;
    }

    public void uploadImage() {
        start("image", "image/jpeg");
    }

    public void uploadMp3() {
        start("audio", "audio/mpeg");
    }

    /**
     * A new thread per call: calling uploadImage twice uploads the same file twice and calls the
     * callback twice.
     */
    private void start(final String fileType, final String mimeType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final UploadResult result = upload(module, path, fileType, mimeType);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Blocking upload; run it off the main thread.
     */
    static UploadResult upload(String module, String path, String fileType, String mimeType) {
        UploadResult result = new UploadResult();
        result.success = false;
        File file = path == null ? null : new File(path.startsWith("file://") ? path.substring(7) : path);
        if (file == null || !file.isFile()) {
            return result;
        }
        try {
            RequestBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("module", module)
                    .addFormDataPart("fileType", fileType)
                    .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(mimeType), file))
                    .build();
            Request request = new Request.Builder().url(Constant.BaseUrl + UPLOAD_PATH).post(body).build();
            Response response = client().newCall(request).execute();
            // A missing body counts as empty text, which fails below just like a non-2xx status.
            String text = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful() || text.length() == 0) {
                return result;
            }
            JSONObject json = new JSONObject(text);
            JSONObject data = json.optJSONObject("Data");
            // Success needs ResponseStatus equal to exactly 1 and a "Data" object; an absent
            // status reads as -1 and fails. Text that is not JSON throws and ends in the catch.
            if (json.optInt("ResponseStatus", -1) != 1 || data == null) {
                return result;
            }
            result.url = data.optString("url");
            // Absent fileUrl, imageUrl or thumbUrl fall back to url, so a reply holding only url
            // fills all four with the same address.
            result.fileUrl = data.optString("fileUrl", result.url);
            result.imageUrl = data.optString("imageUrl", result.url);
            result.thumbUrl = data.optString("thumbUrl", result.url);
            result.size = data.optString("size");
            result.scale = data.optString("scale");
            // Set only after every field has been read.
            result.success = true;
        } catch (Exception e) {
            // Any exception, such as a timeout or bad JSON, is printed and the result goes back
            // with success still false.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * synchronized so two first uploads at once build only one client. Timeouts are 30s to connect
     * and 60s to read or write, and NO_PROXY sends requests straight out, past any system proxy.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .proxy(java.net.Proxy.NO_PROXY)
                    .build();
        }
        return client;
    }
}
