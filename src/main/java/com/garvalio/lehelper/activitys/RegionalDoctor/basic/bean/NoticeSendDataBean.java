/*
 * One notice delivery record: notice text, three picture-tip pairs and audio, sender and receiver
 * ids with a user type, and see, play and general status strings.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**医生发送姓名消息接口 接口实例bean**/
public class NoticeSendDataBean {
    public String content;
    public String seeStatus;
    public String tip3;
    public String notifyId;
    public String audioTime;
    public String pic3;
    public String id;
    public String userId;
    public String pic1;
    public String tip1;
    public String pic2;
    public String receiverId;
    public String createTime;
    public String userType;
    public String audioUrl;
    public String status;
    public String playStatus;
    public String tip2;

}
