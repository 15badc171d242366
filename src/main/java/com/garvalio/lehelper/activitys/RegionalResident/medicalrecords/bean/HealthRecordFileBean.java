/*
 * Plain holder of three strings, with the date kept as text and no format check; each setter
 * stores its value as given.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean;

/**
 * A file of a health record.
 */
public class HealthRecordFileBean {
    private String name;
    private String dateStr;
    private String uri;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
