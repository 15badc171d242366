/*
 * Models a three-level bill reply: the outer status and message, then an InnerMsgBean with the
 * bill key, company, five item strings and a list of DataListBean entries. All fields are private
 * and no class has setters or an explicit constructor, so values arrive only through reflection or
 * Java deserialization, and a fresh instance holds nulls.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A utility bill as the bank gateway returns it: retCode "0000" means found, innerMsg holds the
 * bill key, the company and the bill entries. Amounts are whole cents as text.
 */
public class BankPayInfo implements Serializable {
    private String retCode;
    private String retMsg;
    private InnerMsgBean innerMsg;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public InnerMsgBean getInnerMsg() {
        return innerMsg;
    }

    /**
     * The nested classes must implement Serializable too, because serializing a BankPayInfo walks
     * into innerMsg and each list entry and would throw NotSerializableException otherwise; the
     * list's runtime class must also be serializable.
     */
    public static class InnerMsgBean implements Serializable {
        private String billKey;
        private String companyId;
        /** Payment mode: "F" fixed amount, anything else editable. */
        private String item1;
        private String item2;
        private String item3;
        private String item4;
        private String item5;
        private List<DataListBean> dataList;

        public String getBillKey() {
            return billKey;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getItem1() {
            return item1;
        }

        public String getItem2() {
            return item2;
        }

        public String getItem3() {
            return item3;
        }

        public String getItem4() {
            return item4;
        }

        public String getItem5() {
            return item5;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that adds or removes entries
         * changes this reply; the result is null when no list was set.
         */
        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean implements Serializable {
            private String contractNo;
            private String customerName;
            private String payAmount;
            private String balance;
            private String filed1;

            public String getContractNo() {
                return contractNo;
            }

            public String getCustomerName() {
                return customerName;
            }

            public String getPayAmount() {
                return payAmount;
            }

            public String getBalance() {
                return balance;
            }

            public String getFiled1() {
                return filed1;
            }
        }
    }
}
