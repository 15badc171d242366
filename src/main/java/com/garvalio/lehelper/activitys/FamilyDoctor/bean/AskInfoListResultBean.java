/*
 * Ask info payload: doctorHeadUrl, doctorId, doctorName, doctorPostTittle, doctorHspConfigName and
 * doctorDeptName, the receiveList of AskReceiveListItemBean entries, and askRemind, shutSign,
 * status, replyedRemind and noReplyRemind strings.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class AskInfoListResultBean implements Serializable {
    public String doctorHeadUrl;
    public List<AskReceiveListItemBean> receiveList;
    public String doctorId;
    public String doctorName;
    public String doctorPostTittle;
    public String doctorHspConfigName;
    public String doctorDeptName;
    public String askRemind;
    public String shutSign;
    public String status;
    public String replyedRemind;
    public String noReplyRemind;
}
