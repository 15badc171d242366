package com.garvalio.lehelper.PABean.chengE;

import java.io.Serializable;

/**
 * Whether the customer has opened the bank's orange pay (PinganBankService/GetOrangePayCustomerStatus):
 * OrangePayStatus "1" is opened, OrangePayDesc describes the state.
 */
public class ChengEOpenStatus implements Serializable {
    private String CUSTOMERID;
    private String OrangePayStatus;
    private String OrangePayDesc;

    public String getCUSTOMERID() {
        return CUSTOMERID;
    }

    public String getOrangePayStatus() {
        return OrangePayStatus;
    }

    public String getOrangePayDesc() {
        return OrangePayDesc;
    }
}
