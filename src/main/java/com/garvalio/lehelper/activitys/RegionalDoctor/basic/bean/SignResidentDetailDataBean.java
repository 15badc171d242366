package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

import java.util.List;

/**
 * One signed resident in detail: the resident, their tags, their family members and their public-health service records by kind.
 */
public class SignResidentDetailDataBean {
    public SignResidentDetailDataResidentBean resident;
    public List<String> residentTags;
    public List<SignResidentDetailDataFamilyBean> family;
    public List<SignResidentDetailDataphsrecordsBean> phsRecords;
}
