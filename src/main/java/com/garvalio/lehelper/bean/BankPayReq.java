package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * Bill query of a utility company (GuangDaService/GetPaymentInfo): the customer's number at the
 * company, the company code, and the app user's phone number and token.
 */
public class BankPayReq implements Serializable {
    private String BillKey;
    private String CompanyId;
    private String CellPhoneNumber;
    private String Token;

    public BankPayReq(String billKey, String companyId, String cellPhoneNumber, String token) {
        this.BillKey = billKey;
        this.CompanyId = companyId;
        this.CellPhoneNumber = cellPhoneNumber;
        this.Token = token;
    }

    public String getBillKey() {
        return BillKey;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public String getCellPhoneNumber() {
        return CellPhoneNumber;
    }

    public String getToken() {
        return Token;
    }
}
