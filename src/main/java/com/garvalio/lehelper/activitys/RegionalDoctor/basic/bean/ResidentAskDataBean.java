/*
 * Consultation detail combining the ask header, resident age, sex, area and avatar, the doctor
 * avatar and the reply list.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

import java.util.List;

public class ResidentAskDataBean {

	public ResidentAskDataAskBean ask;
	public String residentAge;
	public String residentSex;
	public String docHeadUrl;
	public String residentAreaName;
	public String residentHeadUrl;
	public List<ResidentAskDatareceiveListBean> receiveList;

}
