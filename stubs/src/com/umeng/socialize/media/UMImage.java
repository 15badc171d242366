// Stand-in for Umeng social share (not served): an image to share, from a drawable resource or a URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final Context context;
    private final int resId;
    private final String url;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.context = context;
        this.resId = 0;
        this.url = url;
    }

    /** the web address of the image, or an android.resource:// address of the drawable */
    public String toUri() {
        if (url != null) {
            return url;
        }
        return "android.resource://" + context.getPackageName() + "/" + resId;
    }
}
