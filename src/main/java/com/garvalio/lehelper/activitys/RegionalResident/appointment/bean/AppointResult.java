/*
 * Extends ReJson with two more String properties, appointId and paymentBillNo, each null until
 * set.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.bean;

import com.garvalio.lehelper.bean.json.ReJson;

public class AppointResult extends ReJson{
    private String appointId;
    private String paymentBillNo;

    public String getPaymentBillNo() {
        return paymentBillNo;
    }

    public void setPaymentBillNo(String paymentBillNo) {
        this.paymentBillNo = paymentBillNo;
    }

    public String getAppointId() {
        return appointId;
    }

    public void setAppointId(String appointId) {
        this.appointId = appointId;
    }
}
