package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * A WeChat prepay answer: what the WeChat SDK needs to open its pay screen.
 */
public class WXPayBean implements Serializable {
    private String AppID;
    private String PartnerID;
    private String PrepayId;
    private String NonceStr;
    private String TimeStamp;
    private String Sign;

    public String getAppID() {
        return AppID;
    }

    public String getPartnerID() {
        return PartnerID;
    }

    public String getPrepayId() {
        return PrepayId;
    }

    public String getNonceStr() {
        return NonceStr;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public String getSign() {
        return Sign;
    }

}
