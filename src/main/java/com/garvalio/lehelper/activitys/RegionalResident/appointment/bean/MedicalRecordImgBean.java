package com.garvalio.lehelper.activitys.RegionalResident.appointment.bean;

import android.graphics.Bitmap;

/**
 * A picture attached to a booking: its server id, local file and loaded bitmap.
 */
public class MedicalRecordImgBean {
    private String id;
    private String filePath;
    private Bitmap bitmap;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
