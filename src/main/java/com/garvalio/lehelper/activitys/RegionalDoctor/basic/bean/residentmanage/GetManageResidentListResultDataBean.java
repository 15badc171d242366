package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.residentmanage;

import java.io.Serializable;

/**
 * One signed resident. pinyinName and sortLetters are filled on the phone for sorting by name; tagNames is comma-separated.
 */
public class GetManageResidentListResultDataBean implements Serializable {
    public String residentId;
    public String pid;
    public String signPsnId;
    public String hspId;
    public String name;
    public String sexCode;
    public String sexName;
    public String age;
    public String birthDate;
    public String idNo;
    public String archiveNo;
    public String photoUrl;
    public String tagNames;
    public String pinyinName;
    public String sortLetters;
}
