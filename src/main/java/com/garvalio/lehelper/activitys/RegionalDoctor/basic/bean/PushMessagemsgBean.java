/*
 * Serializable push-message record with titles, content, result, task type, read state, type id
 * and jump target; it declares no serialVersionUID, so the JVM derives one from the class
 * structure.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

import java.io.Serializable;

public class PushMessagemsgBean implements Serializable {
	/**发送消息时返回的msg**/
    public String taskName;
    /**是否可点击**/
    public String jumpUrl;
    public String createDate;
    public String messageSubTitle;
    public String messageContent;
    public String messageResult;
    public String taskType;//1：消息   2：回复
    public String messageTitle;
    /**消息id**/
    public String messageId;
    /**是否已读，0未读，1已读**/
    public String isRead;
    /**消息类型ID**/
    public String msgTypeId;
}
