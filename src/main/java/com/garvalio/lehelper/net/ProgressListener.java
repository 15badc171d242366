package com.garvalio.lehelper.net;

public interface ProgressListener {
    /**
     * Gets bytes read so far, total length and whether reading has finished.
     */
    public void onProgress(long progress, long total, boolean done);
}
