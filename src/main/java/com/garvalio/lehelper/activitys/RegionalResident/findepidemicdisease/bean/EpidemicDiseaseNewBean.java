/*
 * Holds one disease entry as nine String properties, each read and written through a getter and
 * setter pair that only returns or assigns the field, with no validation, conversion or defaults.
 */
package com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean;

/**
 * A property that is never set stays null, and every value, seqno included, is kept as text, so a
 * caller that orders entries or compares numbers must parse the string itself.
 */
public class EpidemicDiseaseNewBean {

    private String clinicalrepresent;
    private String diagnosepoint;
    private String diseasedesc;
    private String diseasename;
    private String doctorsadvice;
    private String keyword;
    private String seqno;
    private String title;
    private String treatprescription;

    public String getClinicalrepresent() {
        return clinicalrepresent;
    }

    public void setClinicalrepresent(String clinicalrepresent) {
        this.clinicalrepresent = clinicalrepresent;
    }

    public String getDiagnosepoint() {
        return diagnosepoint;
    }

    public void setDiagnosepoint(String diagnosepoint) {
        this.diagnosepoint = diagnosepoint;
    }

    public String getDiseasedesc() {
        return diseasedesc;
    }

    public void setDiseasedesc(String diseasedesc) {
        this.diseasedesc = diseasedesc;
    }

    public String getDiseasename() {
        return diseasename;
    }

    public void setDiseasename(String diseasename) {
        this.diseasename = diseasename;
    }

    public String getDoctorsadvice() {
        return doctorsadvice;
    }

    public void setDoctorsadvice(String doctorsadvice) {
        this.doctorsadvice = doctorsadvice;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSeqno() {
        return seqno;
    }

    public void setSeqno(String seqno) {
        this.seqno = seqno;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTreatprescription() {
        return treatprescription;
    }

    public void setTreatprescription(String treatprescription) {
        this.treatprescription = treatprescription;
    }
}
