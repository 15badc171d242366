/*
 * Four public request fields plus the inherited sign and time stamp; the setters write the same
 * public fields callers can also assign directly, so both routes give identical state.
 */
package com.garvalio.lehelper.bean;

/**
 * Asks the bank for an SMS code to change the wallet phone (PinganBankService/PAXiuGaiShouJi); signed with CommonUtils.signBean.
 */
public class PAChangePhoneBean extends LehelperBean {
    public String ThirdCustId;
    public String CustAcctId;
    /**
     * Modified type is a string code, and nothing here restricts its values.
     */
    public String ModifiedType;
    /**
     * The new number is not checked here.
     */
    public String NewMobilePhone;

    public String getThirdCustId() {
        return ThirdCustId;
    }

    public void setThirdCustId(String thirdCustId) {
        this.ThirdCustId = thirdCustId;
    }

    public String getCustAcctId() {
        return CustAcctId;
    }

    public void setCustAcctId(String custAcctId) {
        this.CustAcctId = custAcctId;
    }

    public String getModifiedType() {
        return ModifiedType;
    }

    public void setModifiedType(String modifiedType) {
        this.ModifiedType = modifiedType;
    }

    public String getNewMobilePhone() {
        return NewMobilePhone;
    }

    public void setNewMobilePhone(String newMobilePhone) {
        this.NewMobilePhone = newMobilePhone;
    }
}
