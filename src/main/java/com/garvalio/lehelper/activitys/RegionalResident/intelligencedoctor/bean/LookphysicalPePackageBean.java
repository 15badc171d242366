/*
 * Groups a list of item beans under one classification name. The setter stores the list reference
 * it is given and the getter returns that same object, so both sides see each other's changes.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean;

import java.util.List;

public class LookphysicalPePackageBean {

    private String classifyname;
    private List<LookphysicalPeItemBean> pePackages;

    public String getClassifyname() {
        return classifyname;
    }

    public void setClassifyname(String classifyname) {
        this.classifyname = classifyname;
    }

    public List<LookphysicalPeItemBean> getPePackages() {
        return pePackages;
    }

    public void setPePackages(List<LookphysicalPeItemBean> pePackages) {
        this.pePackages = pePackages;
    }
}
