/*
 * Response envelope with a flag, error text and a list of consultations.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

import java.util.List;

public class ResidentAskListBean {
	public String flag;
	public List<ResidentAskListDataBean> data;
	public String err;
}
