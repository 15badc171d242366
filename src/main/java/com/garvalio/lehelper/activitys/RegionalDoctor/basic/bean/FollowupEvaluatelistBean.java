/*
 * Wraps a service-evaluation list reply as three fields: flag tells whether the call succeeded,
 * data holds the rows and err holds the failure text.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

import java.util.List;

/**
 * 服务评价列表 接口实例 bean: data plus flag and err.
 */
public class FollowupEvaluatelistBean {
    private String flag;
    /**
     * Rows keep the order of the reply; the list is null until set, so guard it before iterating.
     */
    private List<FollowupEvaluateListDataBean> data;
    private String err;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<FollowupEvaluateListDataBean> getData() {
        return data;
    }

    public void setData(List<FollowupEvaluateListDataBean> data) {
        this.data = data;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }
}
