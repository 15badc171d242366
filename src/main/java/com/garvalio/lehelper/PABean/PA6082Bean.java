package com.garvalio.lehelper.PABean;

import com.garvalio.lehelper.baseaction.BaseResponse;

import java.io.Serializable;

/**
 * The bank's answer to an SMS code request (6082): the serial number the code must be sent back
 * with, and the masked phone the code went to.
 */
public class PA6082Bean extends BaseResponse implements Serializable {
    private String SerialNo;
    private String RevMobilePhone;

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public String getRevMobilePhone() {
        return RevMobilePhone;
    }

    public void setRevMobilePhone(String revMobilePhone) {
        RevMobilePhone = revMobilePhone;
    }
}
