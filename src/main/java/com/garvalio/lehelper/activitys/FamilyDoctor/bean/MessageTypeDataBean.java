package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;

/**
 * One message task type with its latest message and unread count (Dweller/GetMessageTaskType).
 */
public class MessageTypeDataBean implements Serializable {
    public String lastCreateTime;
    public String taskName;
    public String taskType;
    public String sum;
    public String lastContent;
    public int unReadNum;
}
