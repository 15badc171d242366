/*
 * Holds one receipt's header values, item texts and per-class cost rows as public fields, and
 * being Serializable it can travel in a Bundle or Intent extra.
 */
package com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.bean;

import java.io.Serializable;
import java.util.List;

public class InvoiceBean implements Serializable{

    public String receiptNumber;
    public String clinicId;
    public String totalAmount;
    public String invoiceDate;
    public String tollName;
    public String qtybzf;
    public String ybtczf;
    public String grzhzf;
    public String grzf;
    public List<String> items;
    public List<List<String>> classCost;

}
