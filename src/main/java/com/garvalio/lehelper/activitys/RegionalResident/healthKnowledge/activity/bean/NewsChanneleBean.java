/*
 * Describes one news channel with display, order and status fields, and is Serializable so it can
 * be put in an Intent or Bundle.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.bean;

import java.io.Serializable;

/**
 * 资讯栏目bean
 */
public class NewsChanneleBean implements Serializable {

    public String id;

    public String createTime;

    public int display;

    public String typeUrl;

    public String typeName;

    public int operatorStatus;

    public String createUserId;

    public String createUserName;

    public int seq;

    public int status;
}
