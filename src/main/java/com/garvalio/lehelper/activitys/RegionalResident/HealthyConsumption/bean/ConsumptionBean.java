/*
 * Carries a set of cost figures as plain strings: totals split into an insurance part and an
 * individual part, the same split for outpatient and inpatient care, and separate outpatient,
 * inpatient, physical-exam and overall cost values. Each getter returns the field as stored, and
 * each setter overwrites it with no check, so null or non-numeric text passes through unchanged.
 */
package com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.bean;

/**
 * Nothing here computes one field from another, so any sum or share must be worked out by the code
 * that fills or reads the bean.
 */
public class ConsumptionBean {

    /**
     * Amounts are Strings, so a caller doing arithmetic has to parse them and handle empty or null
     * values itself.
     */
    private String insuranceTotal;
    private String individualTotal;
    private String outpInsurance;
    private String outpIndividual;
    private String inpInsurance;
    private String inpIndividual;
    private String physicalExamCost;
    private String outpTotalCost;
    private String inpTotalCost;
    private String totalCost;

    public String getInsuranceTotal() {
        return insuranceTotal;
    }

    public void setInsuranceTotal(String insuranceTotal) {
        this.insuranceTotal = insuranceTotal;
    }

    public String getIndividualTotal() {
        return individualTotal;
    }

    public void setIndividualTotal(String individualTotal) {
        this.individualTotal = individualTotal;
    }

    public String getOutpInsurance() {
        return outpInsurance;
    }

    public void setOutpInsurance(String outpInsurance) {
        this.outpInsurance = outpInsurance;
    }

    public String getOutpIndividual() {
        return outpIndividual;
    }

    public void setOutpIndividual(String outpIndividual) {
        this.outpIndividual = outpIndividual;
    }

    public String getInpInsurance() {
        return inpInsurance;
    }

    public void setInpInsurance(String inpInsurance) {
        this.inpInsurance = inpInsurance;
    }

    public String getInpIndividual() {
        return inpIndividual;
    }

    public void setInpIndividual(String inpIndividual) {
        this.inpIndividual = inpIndividual;
    }

    public String getPhysicalExamCost() {
        return physicalExamCost;
    }

    public void setPhysicalExamCost(String physicalExamCost) {
        this.physicalExamCost = physicalExamCost;
    }

    public String getOutpTotalCost() {
        return outpTotalCost;
    }

    public void setOutpTotalCost(String outpTotalCost) {
        this.outpTotalCost = outpTotalCost;
    }

    public String getInpTotalCost() {
        return inpTotalCost;
    }

    public void setInpTotalCost(String inpTotalCost) {
        this.inpTotalCost = inpTotalCost;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }
}
