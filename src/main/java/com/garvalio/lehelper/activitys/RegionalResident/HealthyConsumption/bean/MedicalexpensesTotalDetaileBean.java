/*
 * Holds one itemised cost line with the same eleven string fields as HospitalizationDetailBean,
 * but as a separate type with no shared base.
 */
package com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.bean;

public class MedicalexpensesTotalDetaileBean { // 总费用里面的detailBean

    public String itemCode;
    public String itemSpec;
    public String money;
    public String classCode;
    public String itemName;
    public String num;
    public String itemPrice;
    public String className;
    public String itemNo;
    public String payLevel;
    public String unit;
}
