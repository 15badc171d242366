/*
 * Holds the pay records returned for the customer's year tickets as a list of nested RecordBean
 * entries, each with a pay date, a fare and a status, all kept as strings.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The renewal (pay) records of the customer's year tickets; Status "1" is a paid record.
 */
public class TicketRenewRecordBean implements Serializable {

    /**
     * Null until set; the getter hands back this same list, not a copy, so changes a caller makes
     * to it show in the bean.
     */
    private List<RecordBean> CustomerTravelPayDetailList;

    public List<RecordBean> getCustomerTravelPayDetailList() {
        return CustomerTravelPayDetailList;
    }

    public void setCustomerTravelPayDetailList(List<RecordBean> customerTravelPayDetailList) {
        this.CustomerTravelPayDetailList = customerTravelPayDetailList;
    }

    /**
     * Implements Serializable itself so the outer bean's list can be serialized; an element that
     * is not serializable would make Java serialization fail.
     */
    public static class RecordBean implements Serializable {
        private String PayDate;
        private String TicketFare;
        private String Status;

        public String getPayDate() {
            return PayDate;
        }

        public void setPayDate(String payDate) {
            this.PayDate = payDate;
        }

        public String getTicketFare() {
            return TicketFare;
        }

        public void setTicketFare(String ticketFare) {
            this.TicketFare = ticketFare;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            this.Status = status;
        }
    }
}
