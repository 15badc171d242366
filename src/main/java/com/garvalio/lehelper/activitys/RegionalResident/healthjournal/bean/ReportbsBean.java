package com.garvalio.lehelper.activitys.RegionalResident.healthjournal.bean;

/**
 * One blood sugar row of the journal report form.
 */
public class ReportbsBean {
    public String id;
    public String bloodSugar;
    /** "0".."7": early morning through bedtime */
    public String timeQuantum;
    public String createTime;
}
