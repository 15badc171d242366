/*
 * Host activity callbacks for picking a bucket and confirming the selection.
 */
package com.garvalio.lehelper.view.upimg;

public interface ImagePickCallback {
    void onBucketSelected(ImageBucket bucket);

    void onConfirm();
}
