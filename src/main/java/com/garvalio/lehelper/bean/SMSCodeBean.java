package com.garvalio.lehelper.bean;

/**
 * Request body (and reply) of GetSMSValidCode.
 */
public class SMSCodeBean extends LehelperBean {

    public String CellPhoneNumber;
    public String ValidCode;

    public void setCellPhoneNumber(String CellPhoneNumber) {
        this.CellPhoneNumber = CellPhoneNumber;
    }
}
