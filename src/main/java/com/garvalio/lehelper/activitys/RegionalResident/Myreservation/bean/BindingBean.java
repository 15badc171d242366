/*
 * Plain serializable holder for a hospital binding record: hospital name, authority id, pid and
 * security id, each a String with a getter and setter and no checks on the values.
 */
package com.garvalio.lehelper.activitys.RegionalResident.Myreservation.bean;

import java.io.Serializable;

public class BindingBean implements Serializable {

	private String hspName;// 医院名
	private String authorityId;
	private String pid;// 编号
	private String securityId;

	public String getSecurityId() {
		return securityId;
	}
	public void setSecurityId(String securityId) {
		this.securityId = securityId;
	}
	public String getHspName() {
		return hspName;
	}
	public void setHspName(String hspName) {
		this.hspName = hspName;
	}
	public String getAuthorityId() {
		return authorityId;
	}
	public void setAuthorityId(String authorityId) {
		this.authorityId = authorityId;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}

}
