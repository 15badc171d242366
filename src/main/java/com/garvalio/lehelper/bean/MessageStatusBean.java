/*
 * A single boolean flag with accessors; a bean whose flag is never set reports false.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * Whether the user has unread messages.
 */
public class MessageStatusBean implements Serializable {

    private boolean Status;

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean Status) {
        this.Status = Status;
    }
}
