package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * Event posted when the purchase notice dialog closes.
 */
public class InstructionBean implements Serializable {

    private boolean closed;

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }
}
