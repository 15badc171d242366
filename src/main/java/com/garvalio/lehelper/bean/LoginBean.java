package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * Request body of CustomerLogin.
 */
public class LoginBean extends LehelperBean {

    public String CellPhoneNumber;
    public String Password;
}
