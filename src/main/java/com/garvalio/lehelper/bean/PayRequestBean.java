/*
 * Wraps a token and a nested message holding the bill's key, number, company, contract and
 * customer name; the outer bean and the inner one each expose plain getters and setters, and the
 * inner one must be set separately, since nothing creates it.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * Reports a utility bill paid from the wallet to the bank gateway (GuangDaService/Payment).
 */
public class PayRequestBean implements Serializable {
    private String Token;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        this.Token = token;
    }

    /**
     * Stays null until setInnerMsg is called, so getInnerMsg can return null.
     */
    private InnerMsg InnerMsg;

    public InnerMsg getInnerMsg() {
        return InnerMsg;
    }

    public void setInnerMsg(InnerMsg innerMsg) {
        this.InnerMsg = innerMsg;
    }

    /**
     * Static nested, so it can be built without an outer instance; it is Serializable too, as Java
     * serialization of the outer bean writes this object along with it.
     */
    public static class InnerMsg implements Serializable {
        private String BillKey;
        private String BillNo;
        private String CompanyId;
        private String ContractNo;
        private String CustomerName;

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

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String customerName) {
            this.CustomerName = customerName;
        }

    }
}
