package com.garvalio.lehelper.bean;

/**
 * Request body of SMSLogin.
 */
public class SMSLoginBean extends LehelperBean {

    public String CellPhoneNumber;
    public String ValidCode;
}
