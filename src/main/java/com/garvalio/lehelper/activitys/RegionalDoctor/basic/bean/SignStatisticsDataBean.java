package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**
 * Sign-ups of one day: the date and the number signed that day.
 */
public class SignStatisticsDataBean {
    public String createDate;
    public String workCount;
}
