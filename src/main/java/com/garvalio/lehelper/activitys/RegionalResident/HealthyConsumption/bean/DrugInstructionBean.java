/*
 * Holds the text fields of one drug description entry as public strings with no logic or checks,
 * from manufacturer and indications to dosage, side effects and item identifiers.
 */
package com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.bean;

public class DrugInstructionBean {

    public String manufacturerName;
    public String contraindication;
    public String indications;
    public String insuranceType;
    public String mainIngredients;
    public String dosage;
    public String englishTradeName;
    public String commonName;
    public String sideEffects;
    public String otc;
    public String englishCommonName;
    public String tradeName;
    public String inputCode;
    public String levelId;
    public String itemName;
    public String parentItemId;
    public String itemId;

}
