package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**
 * Work done on one day: the date and the count of items that day.
 */
public class WorkstatisticsDataBean {
    public String createDate;
    public String workCount;
}
