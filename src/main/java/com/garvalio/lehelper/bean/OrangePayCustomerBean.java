package com.garvalio.lehelper.bean;

/**
 * Request body of GetOrangePayCustomerStatus.
 */
public class OrangePayCustomerBean extends LehelperBean {

    public String CUSTOMERID;
}
