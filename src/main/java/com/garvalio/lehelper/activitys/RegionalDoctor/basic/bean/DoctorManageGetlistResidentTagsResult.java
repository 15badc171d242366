/*
 * Response envelope wrapping a flag, error text and a list of resident tags.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

import java.util.ArrayList;

public class DoctorManageGetlistResidentTagsResult {
	
	public String flag;
	public ArrayList<ResidentTagsBean> data;
	public String err;
	

}
