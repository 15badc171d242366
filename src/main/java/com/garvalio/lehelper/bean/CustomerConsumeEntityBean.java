package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * One bill entry (a consumption or a wallet movement) as the bill replies list it.
 */
public class CustomerConsumeEntityBean implements Serializable {
    public int CUSTOMERID;
    public int PAYMODE;
    public String PRODUCTNAME;
    public String RECIPROCALACCOUNT;
    public String TRANSACTIONTYPE;
    public String TRANSACTIONTIME;
    public String TRANSACTIONNUMBER;
    public String TRANSACTIONAMOUNT;

    @Override
    public String toString() {
        return "CustomerConsumeEntityBean{" + "PRODUCTNAME='" + PRODUCTNAME + '\'' + ", TRANSACTIONTYPE='"
                + TRANSACTIONTYPE + '\'' + ", TRANSACTIONTIME='" + TRANSACTIONTIME + '\'' + ", TRANSACTIONAMOUNT='"
                + TRANSACTIONAMOUNT + '\'' + '}';
    }
}
