/*
 * Holds a single public message id and has no logic of its own.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

public class UnReadMessageEvent {
    public String messageId;
}
