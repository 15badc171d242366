package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;

/**
 * One message of a task type list (Dweller/GetMessageByTaskType); isRead is 0 for unread, 1 for read.
 * selectFlag is local: whether the row is chosen in edit mode.
 */
public class ChildMessageDataBean implements Serializable {
    public String messageId;
    public String taskName;
    public String createDate;
    public String taskType;
    public String messageSubTitle;
    public String isRead;
    public String msgTypeId;
    public String messageContent;
    public String messageTitle;
    public String messageResult;
    public String jumpUrl;
    public String webUrl;
    public boolean selectFlag;
}
