/*
 * Response envelope with a flag, error text and a list of service entries.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

import java.util.List;

/**
 * 开通家签获取其他服务信息接口 接口 实例bean
 */
public class SignApplyBean {
    public String flag;
    public List<SignApplyDataBean> data;
    public String err;
}
