/*
 * Holds the id and display text of one chosen symptom. MySymptomActivity joins the ids of all
 * chosen symptoms with commas for the next screen.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean;

/**
 * A symptom the user picked.
 */
public class AddSymptomBean {
    private String id;
    private String symptom;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }
}
