/*
 * Downloads a URL into a file on OkHttp's background thread and posts every listener call to the
 * main looper, so they arrive in order. setUrl must come before download. save streams the body
 * into the file and posts progress after each chunk; finish then posts onFinish with the HTTP
 * code, or 0 when the request or the write failed.
 */
package com.garvalio.lehelper.util.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL into a file in the background (OkHttp) and tells the listener on the main thread. Only a
 * 200 answer is written to the file.
 */
public class FileDownloader {

    /**
     * One static client shares its connection pool and threads across all downloader instances.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler main = new Handler(Looper.getMainLooper());
    private String url;

    public FileDownloader setUrl(String url) {
        this.url = url;
        return this;
    }

    public void download(final File dest, final DownloadListener2 listener) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(listener, dest, 0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int status = response.code();
                try (ResponseBody body = response.body()) {
                    // A non-200 answer skips the write but its code still reaches onFinish, so a
                    // 404 reports 404 with nothing written to dest.
                    if (status == 200 && body != null) {
                        save(body, dest, listener);
                    }
                } catch (IOException e) {
                    // A failed read or write turns the status into 0, the same value a request
                    // with no answer reports.
                    status = 0;
                }
                finish(listener, dest, status);
            }
        });
    }

    private void save(ResponseBody body, File dest, final DownloadListener2 listener) throws IOException {
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        final long total = body.contentLength();
        long read = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(dest)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                read += n;
                // The posted Runnable needs a final copy, because read keeps changing while the
                // loop runs.
                final long soFar = read;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // contentLength is -1 when unknown, and then percent is 0; with a total of
                        // 20000 and 8192 bytes read, percent is 40.96.
                        listener.onProgress(soFar, total, total > 0 ? soFar * 100.0 / total : 0);
                    }
                });
            }
        } catch (IOException e) {
            // The partly written file is removed before the error is passed on.
            dest.delete();
            throw e;
        }
    }

    private void finish(final DownloadListener2 listener, final File dest, final int status) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(dest, status);
            }
        });
    }
}
