/*
 * Event payload carrying a Long msgId and an int flag.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean;

public class AttainmentCollectionItemPositionEvent {
    public Long msgId;
    public int flag;
}
