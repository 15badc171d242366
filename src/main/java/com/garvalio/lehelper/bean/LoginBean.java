package com.garvalio.lehelper.bean;

/**
 * Request body of CustomerLogin.
 */
public class LoginBean extends LehelperBean {

    public String CellPhoneNumber;
    public String Password;
}
