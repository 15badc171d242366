/*
 * Public string fields for one record entry: its date, code name and url.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean;

public class HealthRecordChildBean {
    public String date;
    public String codeName;
    public String url;
}
