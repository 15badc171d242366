/*
 * Two public fields with setters only; callers can assign either way, and the inherited sign and
 * time stamp travel alongside.
 */
package com.garvalio.lehelper.bean;

/**
 * Request body of CustomerVerifySMSValidCode.
 */
public class SMSValidCodeBean extends LehelperBean {

    public String CellPhoneNumber;
    public String ValidCode;

    public void setCellPhoneNumber(String CellPhoneNumber) {
        this.CellPhoneNumber = CellPhoneNumber;
    }

    public void setValidCode(String ValidCode) {
        this.ValidCode = ValidCode;
    }
}
