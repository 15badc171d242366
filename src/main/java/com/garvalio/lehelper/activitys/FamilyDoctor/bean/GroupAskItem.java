/*
 * One notice row: notifyId, createTime, doctorName and content, all public strings.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class GroupAskItem implements Serializable {
    public String notifyId;
    public String createTime;
    public String doctorName;
    public String content;
}
