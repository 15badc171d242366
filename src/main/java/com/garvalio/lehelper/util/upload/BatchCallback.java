package com.garvalio.lehelper.util.upload;

import java.util.ArrayList;

/**
 * Told on the main thread once every picture of an ImageUploadBatch was tried; results holds the
 * uploads that succeeded, in order, and success is true when none failed.
 */
public interface BatchCallback {
    void onBatchDone(boolean success, ArrayList<UploadResult> results);
}
