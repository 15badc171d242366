/*
 * Group ask payload: the doctor's head URL, id and name, and the receiveList of GroupAskInfoItem
 * messages.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class GetGroupAskInfoListResultInfo implements Serializable {
    public String doctorHeadUrl;
    public String doctorId;
    public String doctorName;
    public List<GroupAskInfoItem> receiveList;
}
