package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one public string, type, null until set.
 */
public class MessageItemBean implements Serializable {
    public String type;
}
