package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * The answer to a real-name submission: the real-name record's id, the confirmed name and its
 * status.
 */
public class TrueNameCardEndity implements Serializable {
    private String RealNameID;
    private String RealName;
    private String RealNameStatus;

    public String getRealNameID() {
        return RealNameID;
    }

    public String getRealName() {
        return RealName;
    }

    public String getRealNameStatus() {
        return RealNameStatus;
    }
}
