/*
 * Serializable holder of flag, err and sysdate strings plus one ResidentInfoBean as data.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class ResidentInfoResult implements Serializable {
    public String flag;
    public String err;
    public String sysdate;
    public ResidentInfoBean data;
}
