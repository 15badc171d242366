/*
 * One medication item behind getters only: isFlagRemind, id, itemname, dosage, dosageUnits, cycle
 * and administrationDict strings, and a list of MedicationRemindListchildBean entries, filled only
 * through reflection.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class MedicationRemindListBean implements Serializable {
    private String isFlagRemind;

    public String getIsFlagRemind() {
        return isFlagRemind;
    }
    private String id;

    public String getId() {
        return id;
    }
    private String itemname;

    public String getItemname() {
        return itemname;
    }
    private String dosage;

    public String getDosage() {
        return dosage;
    }
    private String dosageUnits;

    public String getDosageUnits() {
        return dosageUnits;
    }
    private String cycle;

    public String getCycle() {
        return cycle;
    }
    private String administrationDict;

    public String getAdministrationDict() {
        return administrationDict;
    }
    private List<MedicationRemindListchildBean> message;

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this bean; it
     * is null when the source had none.
     */
    public List<MedicationRemindListchildBean> getMessage() {
        return message;
    }
}
