package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * The carrier of a mobile number (GuangDaService/GetMobileInfo). An empty companyid means the
 * number is not served locally.
 */
public class PhoneInfoBean implements Serializable {
    private String mobile;
    private String companyid;

    public String getMobile() {
        return mobile;
    }

    public String getCompanyid() {
        return companyid;
    }
}
