/*
 * One received entry, all public strings: content, picUrl1 to picUrl3, audioUrl with audioTime,
 * type, createTime, playStatus, and the resident's id, name, area, sex, age and head URL.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class AskReceiveListItemBean implements Serializable {
    public String createTime;
    public String receiveId;
    public String type;
    public String picUrl1;
    public String audioUrl;
    public String content;
    public String picUrl2;
    public String picUrl3;
    public String residentName;
    public String residentAreaName;
    public String residentSex;
    public String residentAge;
    public String residentHeadUrl;
    public String audioTime;
    public String playStatus;
    public String residentId;
}
