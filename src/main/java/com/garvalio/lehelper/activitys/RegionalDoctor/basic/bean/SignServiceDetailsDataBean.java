package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

import java.util.List;

/**
 * One signed service group: its name (message, or daleiName when empty) and its records.
 */
public class SignServiceDetailsDataBean {
    public String message;
    public String daleiName;
    public List<SignServiceDeatilsDataRecordsBean> records;
}
