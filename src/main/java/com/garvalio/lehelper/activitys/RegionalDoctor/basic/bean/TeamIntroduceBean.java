/*
 * Wraps the team introduction reply: flag reports success, data holds the single team and err
 * carries the failure text.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**
 * 团队介绍 接口实例 bean: data plus flag and err.
 */
public class TeamIntroduceBean {
    private String flag;
    /**
     * This is one object, not a list, and it is null until set.
     */
    private TeamIntroduceDataBean data;
    private String err;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public TeamIntroduceDataBean getData() {
        return data;
    }

    public void setData(TeamIntroduceDataBean data) {
        this.data = data;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }
}
