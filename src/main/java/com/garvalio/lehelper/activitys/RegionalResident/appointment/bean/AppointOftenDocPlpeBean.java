/*
 * Holds one person's name, ID number, sex name and phone as plain strings. It has only getters and
 * setters, with no checks, and each field stays null until set.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.bean;

/**
 * A person the user often books for (from the common patients).
 */
public class AppointOftenDocPlpeBean {
    private String name;
    private String idNo;
    private String sexName;
    /**
     * The getter and setter keep the spelling mobelPhone, so anything that reads or fills this
     * bean by property name must use that spelling.
     */
    private String mobelPhone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getSexName() {
        return sexName;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    public String getMobelPhone() {
        return mobelPhone;
    }

    public void setMobelPhone(String mobelPhone) {
        this.mobelPhone = mobelPhone;
    }
}
