package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of a medication item's message list: isTake, takeTime, messageId and itemId, private
 * strings with getters only, filled through reflection.
 */
public class MedicationRemindListchildBean implements Serializable {
    private String isTake;

    public String getIsTake() {
        return isTake;
    }
    private String takeTime;

    public String getTakeTime() {
        return takeTime;
    }
    private String messageId;

    public String getMessageId() {
        return messageId;
    }
    private String itemId;

    public String getItemId() {
        return itemId;
    }
}
