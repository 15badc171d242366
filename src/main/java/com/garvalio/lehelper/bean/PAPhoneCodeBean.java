/*
 * Five public string fields with getters and setters that read and write them directly, on top of
 * the inherited signature fields; nothing is validated, so a missing serial or code stays null.
 */
package com.garvalio.lehelper.bean;

/**
 * Confirms the wallet phone change with the SMS code and its serial (PinganBankService/PAXiuGaiShouJiYanZheng); signed with CommonUtils.signBean.
 */
public class PAPhoneCodeBean extends LehelperBean {
    public String ThirdCustId;
    public String CustAcctId;
    public String ModifiedType;
    /**
     * Serial and message code are sent together, per the class comment, so setting one without the
     * other leaves a half-filled request.
     */
    public String SerialNo;
    public String MessageCode;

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

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        this.SerialNo = serialNo;
    }

    public String getMessageCode() {
        return MessageCode;
    }

    public void setMessageCode(String messageCode) {
        this.MessageCode = messageCode;
    }
}
