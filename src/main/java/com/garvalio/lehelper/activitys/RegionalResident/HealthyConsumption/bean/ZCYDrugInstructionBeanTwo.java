/*
 * Holds the descriptive text of one item, keyed by itemId, from indications and preparation to
 * usage, composition, source and effect.
 */
package com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.bean;

public class ZCYDrugInstructionBeanTwo {

    public String indications;
    public String preparation;
    public String usage;
    public String prescroptionComposition;
    public String provenance;
    public String effect;
    public String comments;
    public String itemId;

}
