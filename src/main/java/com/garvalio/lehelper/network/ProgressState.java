/*
 * Holds one eagerly created shared instance with plain, unsynchronised fields for bytes read,
 * total length and a done flag.
 */
package com.garvalio.lehelper.network;

public class ProgressState {
    private static ProgressState instance;
    private long bytesRead;
    private long contentLength;
    private boolean done;

    /**
     * ApiClient tags progress Messages with this value as what, and its handler acts only on
     * messages carrying it.
     */
    public static final int PROGRESS_MESSAGE = 100;

    static {
        instance = new ProgressState();
    }

    public static ProgressState getInstance() {
        return instance;
    }

    public long getBytesRead() {
        return bytesRead;
    }

    public void setBytesRead(long bytesRead) {
        this.bytesRead = bytesRead;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
