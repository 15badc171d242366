package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**
 * 签约申请详情 接口实例 bean: data plus flag and err.
 */
public class SignDetailBean {
    public String flag;
    public SignDetailDataBean data;
    public String err;
}
