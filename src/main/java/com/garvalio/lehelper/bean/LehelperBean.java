package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * Base of the request bodies that are signed before sending (CommonUtils.signBean): the signature
 * and its time stamp travel as public fields next to the subclass's own fields.
 */
public class LehelperBean implements Serializable {
    public String signTimeStamp;
    public String sign;

    public String getSignTimeStamp() {
        return signTimeStamp;
    }

    public void setSignTimeStamp(String signTimeStamp) {
        this.signTimeStamp = signTimeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
