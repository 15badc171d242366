/*
 * Serializable holder of an itemName, a list of SignServiceListChildTabBean entries and a
 * clickflag boolean that starts false.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class SignServiceListTabBean implements Serializable {
    public String itemName;
    public List<SignServiceListChildTabBean> commuSignSevicedictXcList;
    public boolean clickflag;
}
