package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * Whether the bus service is open for the user.
 */
public class ValidateBusServiceBean implements Serializable {

    private boolean Result;

    public boolean getResult() {
        return Result;
    }

    public void setResult(boolean Result) {
        this.Result = Result;
    }
}
