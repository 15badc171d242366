/*
 * Plain data holder for one answer record entry. It holds accuracy, correct and wrong counts, and
 * rankings overall and by area, all as public String fields, with no behaviour.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean;

public class AnswerRecordAnswerListBean {
    public String id;
    public String userId;
    public String typeId;
    public String typeName;
    public String accuracy;
    public String correctNum;
    public String ranking;
    public String wrongNum;
    public String createTime;
    public String areaId;
    public String areaName;
    public String areaRanking;
}
