/*
 * Built in one go by a thirteen-argument constructor that copies each argument into its field in
 * the same order; afterwards only the bill key, company, contract and amount can be read, and the
 * amount is the only field that can change.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * Creates the pay order of a utility bill (GuangDaService/GeneratePayTransno). PAYAMOUNT is in
 * whole cents; ITEM1..ITEM4 pass the company's extra bill fields through.
 */
public class PayReq implements Serializable {
    private String CELLPHONENUMBER;
    private String TOKEN;
    private String PAYKIND;
    private String BILLKEY;
    private String COMPANYID;
    private String CONTRACTNO;
    private String PAYAMOUNT;
    private String CUSTOMERNAME;
    private String CUSTOMERID;
    private String ITEM1;
    private String ITEM2;
    private String ITEM3;
    private String ITEM4;

    /**
     * Arguments are positional strings with no checks, so swapping two of them still compiles and
     * silently puts the values in the wrong fields; null is stored as is.
     */
    public PayReq(String cellPhoneNumber, String token, String payKind, String billKey, String companyId,
                  String contractNo, String payAmount, String customerName, String customerId,
                  String item1, String item2, String item3, String item4) {
        this.CELLPHONENUMBER = cellPhoneNumber;
        this.TOKEN = token;
        this.PAYKIND = payKind;
        this.BILLKEY = billKey;
        this.COMPANYID = companyId;
        this.CONTRACTNO = contractNo;
        this.PAYAMOUNT = payAmount;
        this.CUSTOMERNAME = customerName;
        this.CUSTOMERID = customerId;
        this.ITEM1 = item1;
        this.ITEM2 = item2;
        this.ITEM3 = item3;
        this.ITEM4 = item4;
    }

    public String getBILLKEY() {
        return BILLKEY;
    }

    public String getCOMPANYID() {
        return COMPANYID;
    }

    public String getCONTRACTNO() {
        return CONTRACTNO;
    }

    public String getPAYAMOUNT() {
        return PAYAMOUNT;
    }

    /**
     * The only mutator: every other field is fixed once the constructor has run.
     */
    public void setPAYAMOUNT(String payAmount) {
        this.PAYAMOUNT = payAmount;
    }
}
