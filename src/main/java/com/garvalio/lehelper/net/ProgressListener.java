package com.garvalio.lehelper.net;

import com.garvalio.lehelper.network.ResponseProgressListener;

/** Same as network.ResponseProgressListener, so net.Retrofit shares network.ProgressResponseBody. */
public interface ProgressListener extends ResponseProgressListener {
    /**
     * Gets bytes read so far, total length and whether reading has finished.
     */
    public void onProgress(long progress, long total, boolean done);
}
