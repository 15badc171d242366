/*
 * Wraps a drug-sending history reply: flag reports success, data holds one row per sending and err
 * carries the failure text.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

import java.util.List;

/**
 * 药品发送记录 接口实例 bean: data plus flag and err.
 */
public class SendDrugsRecordBean {
    private String flag;
    /**
     * The list is null until set, so guard it before showing the records.
     */
    private List<SendDrugsRecordDataBean> data;
    private String err;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<SendDrugsRecordDataBean> getData() {
        return data;
    }

    public void setData(List<SendDrugsRecordDataBean> data) {
        this.data = data;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }
}
