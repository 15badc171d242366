/*
 * Public-field holder for one category: its code name, its code value, its child entries and a
 * show flag.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.bean;

import java.util.ArrayList;
import java.util.List;

//大类
public class HealthRecordBigBean {
	public String codeName;
	public String codeValue;
	public List<HealthRecordChildBean> file = new ArrayList<HealthRecordChildBean>();
	public boolean isshow;
}
