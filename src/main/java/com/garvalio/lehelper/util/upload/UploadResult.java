package com.garvalio.lehelper.util.upload;

/**
 * The outcome of a file upload: whether it worked and where the server keeps the file (the servers name the
 * address url, fileUrl or imageUrl, and a smaller copy thumbUrl), with its size and scale as the server gives
 * them.
 */
public class UploadResult {
    public boolean success;
    public String url;
    public String fileUrl;
    public String imageUrl;
    public String thumbUrl;
    public String size;
    public String scale;
}
