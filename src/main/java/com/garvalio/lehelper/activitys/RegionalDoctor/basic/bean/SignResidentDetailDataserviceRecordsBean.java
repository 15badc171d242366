package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**
 * One public-health service record. serverDate is a millisecond timestamp sent as text; pdfUrl is its report, when there is one.
 */
public class SignResidentDetailDataserviceRecordsBean {
    public String id;
    public String serverContent;
    public String serverDate;
    public String pdfUrl;
}
