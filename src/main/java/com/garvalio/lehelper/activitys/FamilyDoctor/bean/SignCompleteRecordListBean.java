/*
 * Serializable holder of seven public string fields such as pdfUrl, serverDate and
 * nextFollowupDate; the dates stay unparsed strings.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class SignCompleteRecordListBean implements Serializable {
    public String pdfUrl;
    public String serverDate;
    public String serverContent;
    public String followUpType;
    public String result;
    public String doctorName;
    public String nextFollowupDate;
}
