/*
 * Wraps one String set at construction; getValue returns it, and no setter changes it.
 */
package com.garvalio.lehelper.activitys.RemoteDiagnosis;

public class StringHolder {

    private String value;

    public StringHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
