/*
 * Holds one scheduling entry as nine String fields with plain getters and setters and no checks;
 * each value is kept as text exactly as set and is null until then. Unlike the department beans it
 * does not implement Serializable, so it cannot go into an Intent or Bundle as a Serializable
 * extra.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.bean;

public class DoctorSchedulingBean {

    /**
     * Field names are kept as spelled, including appointmengLimit; renaming one changes the getter
     * and setter names that callers use.
     */
    private String appointmengLimit;
    private String appointmentNum;
    /**
     * clinicDate and workDate are separate Strings with no parsing, so no date format or ordering
     * between them is enforced.
     */
    private String clinicDate;
    private String clinicLabel;
    private String clinicTypeName;
    private String docTitle;
    private String registPrice;
    private String timeDesc;
    private String workDate;

    public String getAppointmengLimit() {
        return appointmengLimit;
    }

    public void setAppointmengLimit(String appointmengLimit) {
        this.appointmengLimit = appointmengLimit;
    }

    public String getAppointmentNum() {
        return appointmentNum;
    }

    public void setAppointmentNum(String appointmentNum) {
        this.appointmentNum = appointmentNum;
    }

    public String getClinicDate() {
        return clinicDate;
    }

    public void setClinicDate(String clinicDate) {
        this.clinicDate = clinicDate;
    }

    public String getClinicLabel() {
        return clinicLabel;
    }

    public void setClinicLabel(String clinicLabel) {
        this.clinicLabel = clinicLabel;
    }

    public String getClinicTypeName() {
        return clinicTypeName;
    }

    public void setClinicTypeName(String clinicTypeName) {
        this.clinicTypeName = clinicTypeName;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

    public String getRegistPrice() {
        return registPrice;
    }

    public void setRegistPrice(String registPrice) {
        this.registPrice = registPrice;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public String getWorkDate() {
        return workDate;
    }

    public void setWorkDate(String workDate) {
        this.workDate = workDate;
    }
}
