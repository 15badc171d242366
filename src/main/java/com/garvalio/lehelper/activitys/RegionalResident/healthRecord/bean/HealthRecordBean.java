/*
 * Plain holder that pairs a type name and a show flag with a list of HealthRecordFileBean entries.
 * Each field is read and written only through its getter and setter, and no value is checked.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.bean;

import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.HealthRecordFileBean;

import java.util.List;

public class HealthRecordBean {
	private String typeName;
	private boolean isShow;
	private List<HealthRecordFileBean> filse;
	public String getTypeName() {
		return typeName;
	}
	public boolean isShow() {
		return isShow;
	}
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public List<HealthRecordFileBean> getFilse() {
		return filse;
	}
	public void setFilse(List<HealthRecordFileBean> filse) {
		this.filse = filse;
	}
	
	
}
