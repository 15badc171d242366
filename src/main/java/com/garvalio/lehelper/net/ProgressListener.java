package com.garvalio.lehelper.net;

import com.garvalio.lehelper.network.ProgressListener2;

/** Same as network.ProgressListener2, so net.Retrofit shares network.ProgressResponseBody. */
public interface ProgressListener extends ProgressListener2 {
    /**
     * Gets bytes read so far, total length and whether reading has finished.
     */
    public void onProgress(long progress, long total, boolean done);
}
