/*
 * Carries the phone number, token and id that a ticket-list request sends; the bean does no
 * checks, so each value stays null until its setter is called.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * Request body for the customer's ticket lists (centre, purchased, card list).
 */
public class TicketRequestBean implements Serializable {

    /**
     * The field names keep their capital first letter, while the setters take lower-case
     * parameters and assign them unchanged.
     */
    private String CellPhoneNumber;
    private String Token;
    private String Id;

    public String getCellPhoneNumber() {
        return CellPhoneNumber;
    }

    public void setCellPhoneNumber(String cellPhoneNumber) {
        this.CellPhoneNumber = cellPhoneNumber;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        this.Token = token;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }
}
