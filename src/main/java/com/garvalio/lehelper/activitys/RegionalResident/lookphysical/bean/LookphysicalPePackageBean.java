/*
 * Groups the items of one leibie inner array: classifyname comes from the element that carries
 * that key, and pePackages holds the remaining item elements in order.
 */
package com.garvalio.lehelper.activitys.RegionalResident.lookphysical.bean;

import java.util.List;

public class LookphysicalPePackageBean {
    /**
     * Stays null when the inner array was empty, because the list is set only for non-empty
     * arrays.
     */
    private List<LookphysicalPeItemBean> pePackages;

    public String getClassifyname() {
        return classifyname;
    }

    public void setClassifyname(String classifyname) {
        this.classifyname = classifyname;
    }

    private String classifyname;

    public List<LookphysicalPeItemBean> getPePackages() {
        return pePackages;
    }

    public void setPePackages(List<LookphysicalPeItemBean> pePackages) {
        this.pePackages = pePackages;
    }




}
