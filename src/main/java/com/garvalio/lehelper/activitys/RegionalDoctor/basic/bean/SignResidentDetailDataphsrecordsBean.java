package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

import java.util.List;

/**
 * One kind of public-health service (name) with its records.
 */
public class SignResidentDetailDataphsrecordsBean {
    public String name;
    public List<SignResidentDetailDataserviceRecordsBean> serviceRecords;
}
