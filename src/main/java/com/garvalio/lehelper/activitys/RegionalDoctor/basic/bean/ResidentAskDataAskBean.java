/*
 * Consultation header: resident and doctor ids and names, creator id, text with up to three
 * picture-tip pairs, creation time, and status strings named status, seeStatus, judgeSign,
 * shutSign, ddStatus and rdStatus.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

public class ResidentAskDataAskBean {

    public String rdStatus;
    public String ddStatus;
    public String doctorName;
    public String picTip3;
    public String picTip2;
    public String residentId;
    public String picTip1;
    public String residentName;
    public String askId;
    public String createUserId;
    public String content;
    public String picUrl3;
    public String picUrl2;
    public String picUrl1;
    public String createTime;
    public String status;
    public String judgeSign;
    public String shutSign;
    public String doctorId;
    public String seeStatus;
}
