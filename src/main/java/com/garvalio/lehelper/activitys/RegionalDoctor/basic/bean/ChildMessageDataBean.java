/*
 * One message-list entry; it has the same eleven fields as PushMessagemsgBean, which unlike this
 * class is Serializable.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**消息列表查询接口返回实例DataBean**/
public class ChildMessageDataBean {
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
}
