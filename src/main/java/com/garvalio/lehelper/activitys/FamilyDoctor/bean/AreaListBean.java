/*
 * Serializable holder of three public strings, hspConfigCode, hspConfigName and teamName, all null
 * until set.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class AreaListBean implements Serializable {
    public String hspConfigCode;
    public String hspConfigName;
    public String teamName;
}
