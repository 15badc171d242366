/*
 * Consultation list entry with the same fields as ResidentAskDataAskBean except the second and
 * third picture URLs and tips.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

public class ResidentAskListDataBean {
	public String doctorName;
	public String picTip1;
	public String residentId;
	public String residentName;
	public String askId;
	public String createUserId;
	public String content;
	public String picUrl1;
	public String createTime;
	public String status;
	public String judgeSign;
	public String doctorId;
	public String seeStatus;
	public String shutSign;
	public String ddStatus;
	public String rdStatus;
}
