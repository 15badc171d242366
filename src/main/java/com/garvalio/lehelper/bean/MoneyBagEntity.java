/*
 * Three string fields with getters and setters and no logic; balance and fare are text, so any sum
 * or comparison needs parsing by the caller, and unset values are null.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * The online account of the user: balance and fare.
 */
public class MoneyBagEntity implements Serializable {

    private String CellPhoneNumber;
    private String Balance;
    private String Fare;

    public String getCellPhoneNumber() {
        return CellPhoneNumber;
    }

    public void setCellPhoneNumber(String CellPhoneNumber) {
        this.CellPhoneNumber = CellPhoneNumber;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String Balance) {
        this.Balance = Balance;
    }

    public String getFare() {
        return Fare;
    }

    public void setFare(String Fare) {
        this.Fare = Fare;
    }
}
