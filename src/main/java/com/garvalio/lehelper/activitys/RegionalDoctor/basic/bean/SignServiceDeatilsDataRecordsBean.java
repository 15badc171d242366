package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**
 * One service record. serverDate is a millisecond timestamp sent as text; submitStatus "0" unconfirmed, "1" passed, "2" not passed.
 */
public class SignServiceDeatilsDataRecordsBean {
    public String id;
    public String tableName;
    public String columName;
    public String serverContent;
    public String serverDate;
    public String submitStatus;
    public String pdfType;
    public String pdfUrl;
}
