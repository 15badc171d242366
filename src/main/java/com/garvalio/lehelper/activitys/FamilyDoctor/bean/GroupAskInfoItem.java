/*
 * One group message: content, picUrl1 to picUrl3, audioUrl with audioTime, type, createTime, and
 * the sender's userId, userType, name, sex, communityName and head URL, all strings.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class GroupAskInfoItem implements Serializable {
    public String audioUrl;
    public String content;
    public String picUrl2;
    public String picUrl3;
    public String picUrl1;
    public String createTime;
    public String receiveId;
    public String userId;
    public String userType;
    public String name;
    public String sex;
    public String communityName;
    public String playStatus;
    /**
     * The only non-string field: a boolean that reads false until set.
     */
    public boolean isShowTime;
    public String type;
    public String residentHeadUrl;
    public String audioTime;
    public String notifyId;
}
