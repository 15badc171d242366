/*
 * Wraps one SelfTestResultEntity with a msg string and an int ret code.
 */
package com.garvalio.lehelper.activitys.RegionalResident.selftest.bean;

public class SelfTestResultResult {
	public SelfTestResultEntity testResult;
	public String msg;
	public int ret;
}
