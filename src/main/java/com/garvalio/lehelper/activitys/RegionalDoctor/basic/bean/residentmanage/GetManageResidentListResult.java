package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.residentmanage;

import java.util.List;

/**
 * 签约居民列表 接口实例 bean: data plus flag and err.
 */
public class GetManageResidentListResult {
    public String flag;
    public List<GetManageResidentListResultDataBean> data;
    public String err;
}
