/*
 * One reply inside a consultation, tied to it by askId, with type, text, up to three pictures,
 * audio and length, and see and play status.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

public class ResidentAskDatareceiveListBean {
	public String playStatus;
	public String picTip2;
	public String picTip1;
	public String type;
	public String picTip3;
	public String receiveId;
	public String seeStatus;
	public String createTime;
	public String picUrl3;
	public String picUrl2;
	public String picUrl1;
	public String audioTime;
	public String content;
	public String audioUrl;
	public String askId;
}
