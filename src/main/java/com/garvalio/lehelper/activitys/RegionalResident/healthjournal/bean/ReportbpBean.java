package com.garvalio.lehelper.activitys.RegionalResident.healthjournal.bean;

/**
 * One blood pressure row of the journal report form.
 */
public class ReportbpBean {
    public String id;
    public String systolic;
    public String diastolic;
    public String pulse;
    public String createTime;
}
