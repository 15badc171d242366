package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

import java.util.List;

/**
 * 签约服务详情 接口实例 bean: data plus flag and err.
 */
public class SignServiceDetailsBean {
    public String flag;
    public List<SignServiceDetailsDataBean> data;
    public String err;
}
