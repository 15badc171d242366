package com.garvalio.lehelper.util.upload;

/**
 * Told on the main thread when an upload has ended.
 */
public interface ResultCallback {
    void onResult(UploadResult result);
}
