/*
 * Wraps a follow-up reminder reply: flag reports success, data holds the reminder rows and err
 * carries the failure text.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

import java.util.List;

/**
 * 随访提醒 接口实例 bean: data plus flag and err.
 */
public class FollowupRemindBean {
    private String flag;
    /**
     * The list is null until set, so check it before looping over the reminders.
     */
    private List<FollowupRemindDataBean> data;
    private String err;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<FollowupRemindDataBean> getData() {
        return data;
    }

    public void setData(List<FollowupRemindDataBean> data) {
        this.data = data;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }
}
