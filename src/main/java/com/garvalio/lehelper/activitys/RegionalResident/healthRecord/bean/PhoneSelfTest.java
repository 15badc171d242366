/*
 * Serializable record of one test value. It holds a composite PhoneSelfTestId key, a user
 * base-info id, a BigDecimal parameter and its unit string, and each field has a plain getter and
 * setter.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class PhoneSelfTest implements Serializable{

	private PhoneSelfTestId id;
	private String securityUserBaseinfoId;
	private BigDecimal parameter;
	private String unit;
	
	public PhoneSelfTest(){}
	
	/**
	 * Leaves parameter and unit null. Use the setters or the four-argument constructor to fill
	 * them.
	 */
	public PhoneSelfTest(PhoneSelfTestId id, String securityUserBaseinfoId) {
		this.id = id;
		this.securityUserBaseinfoId = securityUserBaseinfoId;
	}
	
	public PhoneSelfTest(PhoneSelfTestId id, String securityUserBaseinfoId, BigDecimal parameter,
			String unit) {
		this.id = id;
		this.securityUserBaseinfoId = securityUserBaseinfoId;
		this.parameter = parameter;
		this.unit = unit;
	}

	public PhoneSelfTestId getId() {
		return id;
	}

	public void setId(PhoneSelfTestId id) {
		this.id = id;
	}

	public String getSecurityUserBaseinfoId() {
		return securityUserBaseinfoId;
	}

	public void setSecurityUserBaseinfoId(String securityUserBaseinfoId) {
		this.securityUserBaseinfoId = securityUserBaseinfoId;
	}

	public BigDecimal getParameter() {
		return parameter;
	}

	public void setParameter(BigDecimal parameter) {
		this.parameter = parameter;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}	
	
}
