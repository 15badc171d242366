/*
 * Response envelope holding a status flag, one evaluation record and an error text.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

public class AskEvaluateBean {
	public String flag;
	public AskEvlauateDataBean data;
	public String err;
}
