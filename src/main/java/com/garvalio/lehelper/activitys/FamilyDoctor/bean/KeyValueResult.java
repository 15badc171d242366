/*
 * Holds a single public string, SIGN_DATE, null until set.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class KeyValueResult implements Serializable {
    public String SIGN_DATE;
}
