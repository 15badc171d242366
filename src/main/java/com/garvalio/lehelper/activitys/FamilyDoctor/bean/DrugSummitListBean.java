/*
 * One submission row: id, status, createDate and doctorName strings plus its list of
 * DrugSendDetailBean drug lines.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class DrugSummitListBean implements Serializable {
    public String id;
    public String status;
    public String createDate;
    public String doctorName;
    public List<DrugSendDetailBean> drugSendDetail;
}
