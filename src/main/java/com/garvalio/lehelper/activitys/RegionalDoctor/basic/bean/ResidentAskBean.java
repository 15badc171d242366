/*
 * Response envelope with a flag, error text and one consultation detail.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

public class ResidentAskBean {
	public String flag;
	public ResidentAskDataBean data;
	public String err;
}
