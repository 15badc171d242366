/*
 * Keeps one message's id, title, content, time and status in private fields with a getter and
 * setter each; nothing is computed, and the two int fields default to 0 when never set.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * One message of the user's message list.
 */
public class MessageBean implements Serializable {

    private int ID;
    private String MESSTITLE;
    private String MESSCONTENT;
    private String ADDTIME;
    /**
     * Status is a bare int that this class gives no meaning to, and an unset status reads as 0.
     */
    private int STATUS;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getMESSTITLE() {
        return MESSTITLE;
    }

    public void setMESSTITLE(String MESSTITLE) {
        this.MESSTITLE = MESSTITLE;
    }

    public String getMESSCONTENT() {
        return MESSCONTENT;
    }

    public void setMESSCONTENT(String MESSCONTENT) {
        this.MESSCONTENT = MESSCONTENT;
    }

    public String getADDTIME() {
        return ADDTIME;
    }

    public void setADDTIME(String ADDTIME) {
        this.ADDTIME = ADDTIME;
    }

    public int getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(int STATUS) {
        this.STATUS = STATUS;
    }
}
