/*
 * Holds one self-test category; it is Serializable, as the putSerializable call that passes it to
 * SelfTestCoverActivity requires.
 */
package com.garvalio.lehelper.activitys.RegionalResident.selftest.bean;

import java.io.Serializable;

public class SelfTestSubjectBean implements Serializable {
	public String userId;
	public String maxPicUrl;
	public String typeId;
	public String createTime;
	public String seq;
	public String typeName;
	public String describe;
	public String testType;
	public String answerCount;

	public String picUrl;

	public String status;
}
