package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**
 * Plain reply of an action (save, delete, agree...): flag "0" on success, err otherwise.
 */
public class TestBean {
    public String flag;
    public String err;
}
