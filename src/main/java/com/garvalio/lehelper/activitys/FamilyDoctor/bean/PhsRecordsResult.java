/*
 * Serializable pair of a serverType string and a list of ResidentPushPlanBean records.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class PhsRecordsResult implements Serializable {
    public String serverType;
    public List<ResidentPushPlanBean> serviceRecords;
}
