package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

public class ResidentTagsBean {
	
	/**
	 * Same fields as ResidentManageuserTagListBean. isSetting is a string flag.
	 */
	public String tagName;
	public String tagId;
	public String isSetting;
}
