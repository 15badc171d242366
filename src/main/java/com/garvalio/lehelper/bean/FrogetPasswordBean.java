/*
 * Three public String fields and no methods, so callers assign them directly; each starts null.
 */
package com.garvalio.lehelper.bean;

/**
 * Request body of CustomerUpdateNewPassword.
 */
public class FrogetPasswordBean extends LehelperBean {

    public String CellPhoneNumber;
    public String NewPassword;
    public String ValidCode;
}
