/*
 * Holds epidemicName and epidemidNumber behind getters only; with no setters, outside code can
 * fill them only through reflection, as JSON mappers do.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class EpidemicHomeBean implements Serializable {
    private String epidemicName;

    public String getEpidemicName() {
        return epidemicName;
    }
    private String epidemidNumber;

    public String getEpidemidNumber() {
        return epidemidNumber;
    }
}
