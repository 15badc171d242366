/*
 * Eight public string fields set directly, with no accessors; any left unset stay null beside the
 * inherited signature fields.
 */
package com.garvalio.lehelper.bean;

/**
 * Request body of CustomerRegister.
 */
public class RegisterBean extends LehelperBean {

    public String CellPhoneNumber;
    public String CustomerType;
    public String Password;
    public String PayPwd;
    public String ValidCode;
    public String ReferrerNumber;
    public String ReferrerMerchant;
    public String WebchatOpenID;
}
