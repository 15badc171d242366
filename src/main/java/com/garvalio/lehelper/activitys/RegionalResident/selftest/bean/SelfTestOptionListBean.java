/*
 * Holds one answer choice: its label, content, score and the questionId it belongs to.
 */
package com.garvalio.lehelper.activitys.RegionalResident.selftest.bean;

public class SelfTestOptionListBean {
	public String createTime;
	public String option;
	public String optionContent;
	public String optionScore;
	public String questionId;
	public String id;
	public String userId;

}
