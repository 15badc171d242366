/*
 * Notice detail with title, text, one picture and tip, audio URL and length, read count, doctor id
 * and avatar, plus the list of replies received.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 签约消息详情接口 实例bean
 **/
public class ResidentNoticeListDataBean implements Serializable {
    public String notifyId;
    public String title;
    public String createTime;
    public String name;
    public String readCount;
    public String doctorId;
    public String content;
    public String pic1;
    public String tip1;
    public String docHeadUrl;
    public String audioTime;
    public String audioUrl;
    public List<ResidentNoticeListDataReceiveBean> doctorNotifyReceiveList;

}
