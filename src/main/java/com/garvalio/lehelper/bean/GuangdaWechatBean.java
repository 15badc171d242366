/*
 * Holds a two-level request: Subject, TradeType and OpenID at the top, and a nested Body of seven
 * Strings, each with a getter and setter. The Body field stays null until setBody is called, and
 * all strings start null.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * WeChat prepay of a utility bill order (GuangDaService/WeChatPrePay): the order goes in Body.
 */
public class GuangdaWechatBean implements Serializable {
    private String Subject;
    private String TradeType;
    private String OpenID;

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        this.Subject = subject;
    }

    public String getTradeType() {
        return TradeType;
    }

    public void setTradeType(String tradeType) {
        this.TradeType = tradeType;
    }

    public String getOpenID() {
        return OpenID;
    }

    public void setOpenID(String openID) {
        this.OpenID = openID;
    }

    /**
     * The field shares its name with its nested type; Java resolves the type name and the field
     * name separately, so this compiles.
     */
    private Body Body;

    public Body getBody() {
        return Body;
    }

    /**
     * Keeps a reference to the given Body rather than a copy, so edits made to it afterwards show
     * up in this request.
     */
    public void setBody(Body body) {
        this.Body = body;
    }

    /**
     * This Body is a separate type from GuangdaAlipayBean.Body even though both have the same
     * seven fields, so an object of one cannot be passed where the other is expected.
     */
    public static class Body implements Serializable {
        private String Token;
        private String BillKey;
        private String BillNo;
        private String CompanyId;
        private String ContractNo;
        private String PayAmount;
        private String CustomerName;

        public String getToken() {
            return Token;
        }

        public void setToken(String token) {
            this.Token = token;
        }

        public String getBillKey() {
            return BillKey;
        }

        public void setBillKey(String billKey) {
            this.BillKey = billKey;
        }

        public String getBillNo() {
            return BillNo;
        }

        public void setBillNo(String billNo) {
            this.BillNo = billNo;
        }

        public String getCompanyId() {
            return CompanyId;
        }

        public void setCompanyId(String companyId) {
            this.CompanyId = companyId;
        }

        public String getContractNo() {
            return ContractNo;
        }

        public void setContractNo(String contractNo) {
            this.ContractNo = contractNo;
        }

        public String getPayAmount() {
            return PayAmount;
        }

        public void setPayAmount(String payAmount) {
            this.PayAmount = payAmount;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String customerName) {
            this.CustomerName = customerName;
        }

    }
}
