package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

import java.util.List;

/**
 * 签约统计 接口实例 bean: data plus flag and err.
 */
public class SignStatisticsBean {
    public String flag;
    public List<SignStatisticsDataBean> data;
    public String err;
}
