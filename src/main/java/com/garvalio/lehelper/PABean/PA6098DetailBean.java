/*
 * Describes one customer account row: account identifiers, the holder's name and identity
 * document, a linked bank account with its type, name and codes, and a mobile number. Every value
 * is a string reached through a plain getter and setter, with no validation, and each stays null
 * until set.
 */
package com.garvalio.lehelper.PABean;

import java.io.Serializable;

public class PA6098DetailBean implements Serializable{
    public String getSupAcctId() {
        return SupAcctId;
    }

    public void setSupAcctId(String supAcctId) {
        SupAcctId = supAcctId;
    }

    /**
     * Where a field sits among the accessors has no effect; the default serialized form keys on
     * field names, so renaming one breaks objects stored before the rename.
     */
    private String SupAcctId;
    private String CustAcctId;

    public String getCustAcctId() {
        return CustAcctId;
    }

    public void setCustAcctId(String custAcctId) {
        CustAcctId = custAcctId;
    }

    public String getThirdCustId() {
        return ThirdCustId;
    }

    public void setThirdCustId(String thirdCustId) {
        ThirdCustId = thirdCustId;
    }

    public String getCustName() {
        return CustName;
    }

    public void setCustName(String custName) {
        CustName = custName;
    }

    public String getIdType() {
        return IdType;
    }

    public void setIdType(String idType) {
        IdType = idType;
    }

    public String getIdCode() {
        return IdCode;
    }

    public void setIdCode(String idCode) {
        IdCode = idCode;
    }

    public String getAcctId() {
        return AcctId;
    }

    public void setAcctId(String acctId) {
        AcctId = acctId;
    }

    public String getBankType() {
        return BankType;
    }

    public void setBankType(String bankType) {
        BankType = bankType;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getBankCode() {
        return BankCode;
    }

    public void setBankCode(String bankCode) {
        BankCode = bankCode;
    }

    public String getSBankCode() {
        return SBankCode;
    }

    /**
     * The parameter has the same name as the field, so the this prefix is required; without it the
     * value would be assigned to the parameter itself and the field would stay null.
     */
    public void setSBankCode(String SBankCode) {
        this.SBankCode = SBankCode;
    }

    private String ThirdCustId;
    private String CustName;
    private String IdType;
    /**
     * Identity type and code are kept as text, so codes with leading zeros or letters are stored
     * unchanged.
     */
    private String IdCode;
    private String AcctId;
    private String BankType;
    private String BankName;

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    private String BankCode;
    private String SBankCode;
    private String MobilePhone;
}
