/*
 * Receives cumulative bytes read, the total length and an end flag.
 */
package com.garvalio.lehelper.network;

public interface ResponseProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
