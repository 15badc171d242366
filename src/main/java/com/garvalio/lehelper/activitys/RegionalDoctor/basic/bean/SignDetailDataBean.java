package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**
 * Detail of one sign-up application. appointDate is a millisecond timestamp sent as text.
 */
public class SignDetailDataBean {
    public String applyId;
    public String tagNames;
    public String photoUrl;
    public String name;
    public String age;
    public String appointDate;
    public String phone;
    public String signWay;
    public String address;
    public String status;
}
