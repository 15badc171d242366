/*
 * Holds one self-test question (name, content, picture, score, answer and status) plus its
 * optionList of SelfTestOptionListBean choices.
 */
package com.garvalio.lehelper.activitys.RegionalResident.selftest.bean;

import java.util.List;

public class SelfTestOptionBean {
	public String answerdescribe;

	public String collectsStatus;
	public String createTime;
	public List<SelfTestOptionListBean> optionList;
	public String questionId;

	public String questionName;
	public String picUrl;
	public String sqe;


	public String status;
	public String userId;
	public String questionScore;
	public String questionTypeId;
	public String questionAnswer;
	public String questionContent;
}
