/*
 * Serializable notice summary with text, first picture, time, name, read count and the doctor and
 * resident ids.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

import java.io.Serializable;

public class ResidentNoticeListDataBeans implements Serializable {
    public String content;
    public String pic1;
    public String createTime;
    public String name;
    public String notifyId;
    public String readCount;
    public String doctorId;
    public String residentId;

}
