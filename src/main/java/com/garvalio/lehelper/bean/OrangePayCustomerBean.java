package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * Request body of GetOrangePayCustomerStatus.
 */
public class OrangePayCustomerBean extends LehelperBean {

    public String CUSTOMERID;
}
