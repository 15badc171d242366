package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * The year-card renewal notice: its HTML content.
 */
public class RenewBean implements Serializable {

    private String CONTENT;

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String content) {
        this.CONTENT = content;
    }
}
