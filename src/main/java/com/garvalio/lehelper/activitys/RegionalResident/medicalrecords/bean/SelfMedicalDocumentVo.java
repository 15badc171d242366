/*
 * Pairs an id with a photo path as two strings; the setters take any value, null included, without
 * checks.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean;

/**
 * A photo of a self-kept medical record.
 */
public class SelfMedicalDocumentVo {
    private String id;
    private String photoPath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
