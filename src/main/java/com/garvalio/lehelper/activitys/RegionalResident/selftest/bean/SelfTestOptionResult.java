/*
 * Wraps a list of SelfTestOptionBean questions with a msg string and an int ret code.
 */
package com.garvalio.lehelper.activitys.RegionalResident.selftest.bean;

import java.util.List;

public class SelfTestOptionResult {
	public List<SelfTestOptionBean> questionList;
	public String msg;
	public int ret;
}
