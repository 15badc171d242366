/*
 * Wraps a list of SelfTestSubjectBean categories with a msg string and an int ret code.
 */
package com.garvalio.lehelper.activitys.RegionalResident.selftest.bean;

import java.util.List;

public class SelfTestSubjectresult {
	public List<SelfTestSubjectBean> pTestQuestionTypeList;
	public String msg;
	public int ret;
}
