/*
 * Health card fields as public strings: name, sex, birthDay, and hspConfigCode with hspConfigName.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class HealthCardBean implements Serializable {
    public String birthDay;
    public String hspConfigCode;
    public String hspConfigName;
    public String name;
    public String sex;
}
