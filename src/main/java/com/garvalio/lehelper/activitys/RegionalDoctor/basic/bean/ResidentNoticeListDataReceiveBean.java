/*
 * One reply to a notice with the replying user id and type, resident avatar, name, sex and
 * community, doctor name, text, one picture and tip, audio and play status.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**
 * 签约消息详情接口 实例bean
 **/
public class ResidentNoticeListDataReceiveBean {
    public String residentHeadUrl;
    public String userId;
    public String content;
    public String createTime;
    public String userType;
    public String notifyId;
    public String receiveId;
    public String playStatus;
    public String picTip1;
    public String communityName;
    public String picUrl1;
    public String sex;
    public String audioTime;
    public String audioUrl;
    public String doctorName;
    public String name;

}
