/*
 * Wraps a self-test trend reply: flag and err are text, and data is a list of PhoneSelf rows from
 * the resident health-record package.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.selftest;

import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.bean.PhoneSelf;

import java.util.List;

/**
 * 自测数据趋势 接口实例 bean: data (one PhoneSelf per date) plus flag and err.
 */
public class SelfTestBean {
    private String flag;
    /**
     * The list is null until set, so check it before drawing the trend.
     */
    private List<PhoneSelf> data;
    private String err;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<PhoneSelf> getData() {
        return data;
    }

    public void setData(List<PhoneSelf> data) {
        this.data = data;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }
}
