/*
 * Public-field holder for one child entry: a code name, a date string and a URL.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.bean;

//子类
public class HealthRecordChildBean {
	public String codeName;
	public String date;
	public String url;
}
