/*
 * Records, for one third-party customer id, the activation status and description of two separate
 * services, one with an extra identifier and one with an account number, all as unvalidated
 * strings that stay null until set.
 */
package com.garvalio.lehelper.PABean.chengE;

import java.io.Serializable;

public class ChengEStatus implements Serializable {

	private String ThirdCustId;
	//橙E门
	private String OrangeDoorStatus;//开通状态
	private String OrangeDoorDesc;  //开通描述
	//橙E付
	private String SCFPID;
	private String OrangePayStatus;//开通状态
	private String OrangePayDesc;  //开通描述
	private String WpAccNo;
	
	public String getThirdCustId() {
		return ThirdCustId;
	}
	public void setThirdCustId(String thirdCustId) {
		ThirdCustId = thirdCustId;
	}
	public String getOrangeDoorStatus() {
		return OrangeDoorStatus;
	}
	public void setOrangeDoorStatus(String orangeDoorStatus) {
		OrangeDoorStatus = orangeDoorStatus;
	}
	public String getOrangeDoorDesc() {
		return OrangeDoorDesc;
	}
	public void setOrangeDoorDesc(String orangeDoorDesc) {
		OrangeDoorDesc = orangeDoorDesc;
	}
	public String getSCFPID() {
		return SCFPID;
	}
	/**
	 * The parameter name differs from the field only by case, so the plain assignment reaches the
	 * field without a this prefix.
	 */
	public void setSCFPID(String sCFPID) {
		SCFPID = sCFPID;
	}
	public String getOrangePayStatus() {
		return OrangePayStatus;
	}
	public void setOrangePayStatus(String orangePayStatus) {
		OrangePayStatus = orangePayStatus;
	}
	public String getOrangePayDesc() {
		return OrangePayDesc;
	}
	public void setOrangePayDesc(String orangePayDesc) {
		OrangePayDesc = orangePayDesc;
	}
	public String getWpAccNo() {
		return WpAccNo;
	}
	public void setWpAccNo(String wpAccNo) {
		WpAccNo = wpAccNo;
	}
	
}
