/*
 * The outer bean keeps subject and source strings and a nested body with bill number and pay
 * amount; each level has plain accessors, and the body stays null until set.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * Alipay signing of an entrance-ticket order (TripService/AliPaySign): the order goes in Body.
 */
public class TicketAlipayRequestBean implements Serializable {
    private String Subject;
    private String Source;

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        this.Subject = subject;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        this.Source = source;
    }

    private AlipayRequestBean Body;

    public AlipayRequestBean getBody() {
        return Body;
    }

    public void setBody(AlipayRequestBean body) {
        this.Body = body;
    }

    /**
     * Static nested and Serializable, so it can be created on its own and serialized inside the
     * outer bean.
     */
    public static class AlipayRequestBean implements Serializable {
        private String BillNo;
        /**
         * Amount is a string; nothing here fixes its unit or format.
         */
        private String PayAmount;

        public String getBillNo() {
            return BillNo;
        }

        public void setBillNo(String billNo) {
            this.BillNo = billNo;
        }

        public String getPayAmount() {
            return PayAmount;
        }

        public void setPayAmount(String payAmount) {
            this.PayAmount = payAmount;
        }

    }
}
