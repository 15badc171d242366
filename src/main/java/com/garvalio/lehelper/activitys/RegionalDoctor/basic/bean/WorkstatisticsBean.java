package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

import java.util.List;

/**
 * 工作统计 接口实例 bean: data plus flag and err.
 */
public class WorkstatisticsBean {
    public String flag;
    public List<WorkstatisticsDataBean> data;
    public String err;
}
