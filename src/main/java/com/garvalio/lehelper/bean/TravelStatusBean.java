/*
 * Holds the reply to a year-ticket pay check as two plain strings.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * Whether a year-ticket order may be paid: state and message.
 */
public class TravelStatusBean implements Serializable {

    /**
     * Kept as a string, not a boolean, so any check must compare text, and it is null when never
     * set.
     */
    private String IsBuyPayTravelState;
    private String MessageInfo;

    public String getIsBuyPayTravelState() {
        return IsBuyPayTravelState;
    }

    public void setIsBuyPayTravelState(String IsBuyPayTravelState) {
        this.IsBuyPayTravelState = IsBuyPayTravelState;
    }

    public String getMessageInfo() {
        return MessageInfo;
    }

    public void setMessageInfo(String MessageInfo) {
        this.MessageInfo = MessageInfo;
    }
}
