/*
 * One drug line: drugName with amount and unit, all kept as strings.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class DrugSendDetailBean implements Serializable {
    public String amount;
    public String unit;
    public String drugName;
}
