package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * Request body of SMSLogin.
 */
public class SMSLoginBean extends LehelperBean {

    public String CellPhoneNumber;
    public String ValidCode;
}
