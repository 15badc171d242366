package com.garvalio.lehelper.net;

public class ProgressBean {
    public final static int PROGRESS = 100;

    /**
     * One shared instance. Progress messages carry their own values instead, so a queued message
     * keeps those of its sending time.
     */
    private static ProgressBean progressBean = new ProgressBean();

    public static ProgressBean getInstance() {
        return progressBean;
    }

    //当前读取字节长度
    private long BytesRead;
    //总字节长度
    private long ContentLength;
    //是否读取完毕
    private boolean Done;

    public ProgressBean() {
    }

    public long getBytesRead() {
        return BytesRead;
    }

    public void setBytesRead(long bytesRead) {
        BytesRead = bytesRead;
    }

    public long getContentLength() {
        return ContentLength;
    }

    public void setContentLength(long contentLength) {
        ContentLength = contentLength;
    }

    public boolean isDone() {
        return Done;
    }

    public void setDone(boolean done) {
        Done = done;
    }
}
