package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**
 * The resident of a detail reply. dateOfBirth is a millisecond timestamp sent as text; maternal is "true" for a maternal record.
 */
public class SignResidentDetailDataResidentBean {
    public String pid;
    public String name;
    public String sexCode;
    public String sexName;
    public String dateOfBirth;
    public String photoPath;
    public String mobileTel;
    public String areaName;
    public String idNo;
    public String maternal;
}
