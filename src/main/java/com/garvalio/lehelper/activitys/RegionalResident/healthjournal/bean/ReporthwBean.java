package com.garvalio.lehelper.activitys.RegionalResident.healthjournal.bean;

/**
 * One height/weight row of the journal report form (height in cm, weight in kg).
 */
public class ReporthwBean {
    public String id;
    public String height;
    public String weight;
    public String createTime;
}
