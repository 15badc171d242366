package com.garvalio.lehelper.util.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the pictures of a new consult one after another on a background thread, then reports all
 * results to the BatchCallback on the main thread. An empty list reports at once with no results.
 */
public class ImageUploadBatch {

    private final Context context;
    private final List<String> paths;
    private final BatchCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageUploadBatch(Context context, List<String> paths, BatchCallback callback) {
        this.context = context;
        this.paths = paths == null ? new ArrayList<String>() : new ArrayList<String>(paths);
        this.callback = callback;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<UploadResult> results = new ArrayList<UploadResult>();
                boolean allOk = true;
                for (String path : paths) {
                    UploadResult r = AskImageUploadTask.upload("communityconsult", path, "image", "image/jpeg");
                    if (r.success) {
                        results.add(r);
                    } else {
                        allOk = false;
                    }
                }
                final boolean success = allOk;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onBatchDone(success, results);
                        }
                    }
                });
            }
        }).start();
    }
}
