package com.garvalio.lehelper.util.download;

import java.io.File;

/**
 * What FileDownloader tells, on the main thread: progress (bytes so far, total bytes or -1, percent 0..100) and
 * the end (the file, and the HTTP status; 0 when no answer came). The screens name the end differently
 * (onComplete/onFinish/onFinished); every name is told, each screen overrides the one it uses.
 */
public interface DownloadListener2 {

    void onProgress(long bytesRead, long totalBytes, double percent);

    default void onComplete(File file, int statusCode) {
    }

    default void onFinish(File file, int statusCode) {
    }

    default void onFinished(File file, int statusCode) {
    }
}
