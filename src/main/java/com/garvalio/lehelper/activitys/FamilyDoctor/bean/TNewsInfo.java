/*
 * Serializable holder of one private description string, readable only through its getter.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class TNewsInfo implements Serializable {
    private String description;

    public String getDescription() {
        return description;
    }
}
