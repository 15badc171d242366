/*
 * Contract the host activity implements: a bucket was tapped, or the selection was confirmed.
 */
package com.garvalio.lehelper.util.upimg;

public interface ImagePickCallback {
    public void onBucketSelected(ImageBucket bucket);

    public void onConfirm();
}
