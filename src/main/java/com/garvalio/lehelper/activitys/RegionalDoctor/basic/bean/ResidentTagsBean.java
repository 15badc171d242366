/*
 * Serializable resident tag with its name, id and a string setting flag.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

import java.io.Serializable;

public class ResidentTagsBean implements Serializable {
	
	public String tagName;
	public String tagId;
	public String isSetting;
}
