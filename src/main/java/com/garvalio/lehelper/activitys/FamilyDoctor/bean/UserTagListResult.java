/*
 * Holds a response's flag, error text, system date string and its list of resident tag beans.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ResidentTagsBean;

import java.util.List;

public class UserTagListResult {

    public String flag;
    public String err;
    public String sysdate;
    public List<ResidentTagsBean> data;

}
