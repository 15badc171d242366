/*
 * Resident detail reply: flag, err and sysdate strings, and a nested Data with residentTags as
 * plain strings and a list of PhsRecordsResult records.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class GetResidentDetailResult implements Serializable {
    public String flag;
    public String err;
    public String sysdate;
    public Data data;

    public static class Data implements Serializable {
        public List<String> residentTags;
        public List<PhsRecordsResult> phsRecords;
    }
}
