/*
 * Holds twelve String properties with getX/setX accessors. Fees, dates and status are kept as raw
 * text with no parsing or validation, so each starts null and stores exactly what is set.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.bean;

public class AppointListBean {
    private String appointPatientName;
    /**
     * Eleven private String fields are declared in one statement. Each still has its own getter
     * and setter below.
     */
    private String appointId,clinicFee,clinicLabel,appointIdNo,doctorName,hspName,phoneUserName,registFee,relativeName,status,visitDate;

    public String getAppointPatientName() {
        return appointPatientName;
    }

    public void setAppointPatientName(String appointPatientName) {
        this.appointPatientName = appointPatientName;
    }

    /**
     * appointIdNo and appointId are distinct properties with separate accessors, so setting one
     * never fills the other.
     */
    public String getAppointIdNo() {
        return appointIdNo;
    }

    public void setAppointIdNo(String appointIdNo) {
        this.appointIdNo = appointIdNo;
    }

    public String getAppointId() {
        return appointId;
    }

    public void setAppointId(String appointId) {
        this.appointId = appointId;
    }

    public String getClinicFee() {
        return clinicFee;
    }

    /**
     * The fee is a String. Adding clinicFee and registFee needs parsing first, because "+" on the
     * raw strings joins them, for example "5" + "10" gives "510".
     */
    public void setClinicFee(String clinicFee) {
        this.clinicFee = clinicFee;
    }

    public String getClinicLabel() {
        return clinicLabel;
    }

    public void setClinicLabel(String clinicLabel) {
        this.clinicLabel = clinicLabel;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getHspName() {
        return hspName;
    }

    public void setHspName(String hspName) {
        this.hspName = hspName;
    }

    public String getPhoneUserName() {
        return phoneUserName;
    }

    public void setPhoneUserName(String phoneUserName) {
        this.phoneUserName = phoneUserName;
    }

    public String getRegistFee() {
        return registFee;
    }

    public void setRegistFee(String registFee) {
        this.registFee = registFee;
    }

    public String getRelativeName() {
        return relativeName;
    }

    public void setRelativeName(String relativeName) {
        this.relativeName = relativeName;
    }

    /**
     * status is free text, so callers can only test it by string comparison, and a null status
     * must be checked before calling equals on it.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }
}
