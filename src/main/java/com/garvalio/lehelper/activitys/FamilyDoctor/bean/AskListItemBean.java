/*
 * One ask list row as public strings: askId, status, content, residentName, doctorDeptName,
 * doctorName, createTime and shutSign.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class AskListItemBean implements Serializable {
    public String askId;
    public String status;
    public String content;
    public String residentName;
    public String doctorDeptName;
    public String doctorName;
    public String createTime;
    public String shutSign;
}
