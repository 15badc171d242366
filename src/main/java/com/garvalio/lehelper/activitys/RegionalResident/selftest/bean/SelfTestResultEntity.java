/*
 * Holds one self-test result: type id, result text, high and low values and summary.
 */
package com.garvalio.lehelper.activitys.RegionalResident.selftest.bean;

public class SelfTestResultEntity {
	public String id;
	public String userId;
	public String createTime;
	public String typeId;
	public String result;
	public String high;
	public String low;
	public String resultSummary;
}
