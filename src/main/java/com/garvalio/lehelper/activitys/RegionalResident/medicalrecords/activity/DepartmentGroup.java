/*
 * Plain data holder for one named department group: a group name and code plus its list of
 * DepartmentChildBean entries.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity;

import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.DepartmentChildBean;

import java.util.List;

public class DepartmentGroup {
	private String groupName;
	private String groupCode;
	/**
	 * setDepartments stores the given list reference and getDepartments hands back that same list,
	 * so callers share it.
	 */
	private List<DepartmentChildBean> departments;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public List<DepartmentChildBean> getDepartments() {
		return departments;
	}

	public void setDepartments(List<DepartmentChildBean> departments) {
		this.departments = departments;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

}
