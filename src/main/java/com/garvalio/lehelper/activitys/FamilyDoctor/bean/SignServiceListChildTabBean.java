/*
 * Serializable holder of one public string field, neirong, with no methods.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class SignServiceListChildTabBean implements Serializable {
    public String neirong;
}
