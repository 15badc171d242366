package com.garvalio.lehelper.util.download;

import java.io.File;

/**
 * What FileDownloader tells, on the main thread: progress (bytes so far, total bytes or -1, percent 0..100) and
 * the end (the file, and the HTTP status; 0 when no answer came).
 */
public interface DownloadListener2 {

    void onProgress(long bytesRead, long totalBytes, double percent);

    void onFinish(File file, int statusCode);
}
