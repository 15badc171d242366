/*
 * Serializable data holder for one answer result entry, with the same String fields as
 * AnswerRecordAnswerListBean, so it can be written with Java object serialization inside its
 * enclosing AttainmentResultanswerBean.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean;

import java.io.Serializable;

public class AttainmentResultAnswerListBean implements Serializable {
    public String id;
    public String userId;
    public String typeId;
    public String typeName;
    public String accuracy;
    public String correctNum;
    public String ranking;//全国排名
    public String wrongNum;
    public String createTime;
    public String areaId;
    public String areaName;
    public String areaRanking;
}
