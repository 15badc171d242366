/*
 * Builds a prepay request with a subject and trade type at the top level and the bill number and
 * amount in a nested Body; the public fields and their accessors read and write the same storage.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * WeChat prepay of an entrance-ticket order (TripService/WeChatPrePay); signed with CommonUtils.signBean.
 */
public class TicketWechatRequestBean extends LehelperBean {
    public String Subject;
    public String TradeType;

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

    /**
     * Stays null until setBody is called, so the nested bill number and amount exist only after a
     * RequestBean is attached.
     */
    public RequestBean Body;

    public RequestBean getBody() {
        return Body;
    }

    public void setBody(RequestBean body) {
        this.Body = body;
    }

    public static class RequestBean implements Serializable {
        /**
         * PayAmount is a string, and nothing here parses or checks it, so its format is whatever
         * the caller puts in.
         */
        private String BillNo;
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
