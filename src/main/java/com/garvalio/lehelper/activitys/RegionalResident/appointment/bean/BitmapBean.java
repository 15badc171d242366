package com.garvalio.lehelper.activitys.RegionalResident.appointment.bean;

import android.graphics.Bitmap;

/**
 * A picture taken or picked for upload: its file path and the decoded bitmap.
 */
public class BitmapBean {
    private String filePath;
    private Bitmap bitmap;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
