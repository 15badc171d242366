package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**
 * Plain reply of a save: flag "0" on success, err otherwise.
 */
public class CurrencyBean {
    private String flag;
    private String err;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }
}
