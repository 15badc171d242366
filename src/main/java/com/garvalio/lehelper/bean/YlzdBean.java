/*
 * Holds one page of remote diagnosis studies: an int total and a list of rows, each row one study
 * with patient, request, device and fee details kept as strings. The total is a separate field and
 * is not computed from the list, so it can differ from rows.size(), for example a total of 25 with
 * a page of 10 rows. Both the outer class and the row class implement Serializable, so the page
 * can be written out with its list.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of remote diagnosis studies.
 */
public class YlzdBean implements Serializable {

    /**
     * Is 0 when never set, and a zero total does not prove the list is empty, since rows is set
     * separately.
     */
    private int total;
    /**
     * The field and its element type share the name rows; Java keeps type and variable names
     * apart, so inside this class "rows" used as a type means the nested class and used as a value
     * means this list.
     */
    private List<rows> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, not a copy, and null if setRows was never called.
     */
    public List<rows> getRows() {
        return rows;
    }

    public void setRows(List<rows> rows) {
        this.rows = rows;
    }

    /**
     * One study of the remote diagnosis list.
     */
    public static class rows implements Serializable {

        /**
         * Every field is a String, including age, fee and the pay flag, so no parsing or range
         * check happens here and blank or null values pass through unchanged.
         */
        private String studyid;
        private String ispay;
        private String patientname;
        private String patientsex;
        /**
         * The age value and its unit are kept in separate fields, so showing the age in full needs
         * both patientage and patientageunit.
         */
        private String patientage;
        private String studydescribe;
        private String applydoctor;
        private String applytime;
        private String studystatus;
        private String idnumber;
        private String devicetypename;
        /**
         * The in-patient and out-patient ids are two separate fields, and nothing here requires
         * either of them to be set.
         */
        private String patientinpatientid;
        private String patientoutpatientid;
        private String applydepartment;
        private String requisitionid;
        private String patientageunit;
        private String patientphonenumber;
        /**
         * fee is text like the rest; a caller summing fees must convert it and handle null or
         * non-numeric values.
         */
        private String fee;

        public String getStudyid() {
            return studyid;
        }

        public void setStudyid(String studyid) {
            this.studyid = studyid;
        }

        public String getIspay() {
            return ispay;
        }

        public void setIspay(String ispay) {
            this.ispay = ispay;
        }

        public String getPatientname() {
            return patientname;
        }

        public void setPatientname(String patientname) {
            this.patientname = patientname;
        }

        public String getPatientsex() {
            return patientsex;
        }

        public void setPatientsex(String patientsex) {
            this.patientsex = patientsex;
        }

        public String getPatientage() {
            return patientage;
        }

        public void setPatientage(String patientage) {
            this.patientage = patientage;
        }

        public String getStudydescribe() {
            return studydescribe;
        }

        public void setStudydescribe(String studydescribe) {
            this.studydescribe = studydescribe;
        }

        public String getApplydoctor() {
            return applydoctor;
        }

        public void setApplydoctor(String applydoctor) {
            this.applydoctor = applydoctor;
        }

        public String getApplytime() {
            return applytime;
        }

        public void setApplytime(String applytime) {
            this.applytime = applytime;
        }
        public String getStudystatus() {
            return studystatus;
        }

        public void setStudystatus(String studystatus) {
            this.studystatus = studystatus;
        }

        public String getIdnumber() {
            return idnumber;
        }

        public void setIdnumber(String idnumber) {
            this.idnumber = idnumber;
        }

        public String getDevicetypename() {
            return devicetypename;
        }

        public void setDevicetypename(String devicetypename) {
            this.devicetypename = devicetypename;
        }

        public String getPatientinpatientid() {
            return patientinpatientid;
        }

        public void setPatientinpatientid(String patientinpatientid) {
            this.patientinpatientid = patientinpatientid;
        }

        public String getPatientoutpatientid() {
            return patientoutpatientid;
        }

        public void setPatientoutpatientid(String patientoutpatientid) {
            this.patientoutpatientid = patientoutpatientid;
        }

        public String getApplydepartment() {
            return applydepartment;
        }

        public void setApplydepartment(String applydepartment) {
            this.applydepartment = applydepartment;
        }

        public String getRequisitionid() {
            return requisitionid;
        }

        public void setRequisitionid(String requisitionid) {
            this.requisitionid = requisitionid;
        }

        public String getPatientageunit() {
            return patientageunit;
        }

        public void setPatientageunit(String patientageunit) {
            this.patientageunit = patientageunit;
        }

        public String getPatientphonenumber() {
            return patientphonenumber;
        }

        public void setPatientphonenumber(String patientphonenumber) {
            this.patientphonenumber = patientphonenumber;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }
    }
}
