/*
 * Holds a single signature string behind a plain getter and setter.
 */
package com.garvalio.lehelper.bean;

public class AliPayBean {

    private String Sign;

    public String getSign() {
        return Sign;
    }

    public void setSign(String Sign) {
        this.Sign = Sign;
    }
}
