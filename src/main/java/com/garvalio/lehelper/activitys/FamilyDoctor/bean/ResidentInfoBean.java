/*
 * Serializable holder of seven public string fields, among them name, idCard, birthday and
 * phoneNo; it has no methods.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class ResidentInfoBean implements Serializable {
    public String name;
    public String hspName;
    public String idCard;
    public String birthday;
    public String hspId;
    public String sex;
    public String phoneNo;
}
