/*
 * Groups three typed result lists under doc, hsp and hspDept. The fields are package-private, and
 * each getter returns the stored list object itself, or null when it was never set.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.bean;

import java.util.List;

public class AppointSearchListBean {
    List<AppointSearchListdocBean> doc;
    List<AppointSearchListhspBean> hsp;
    List<AppointSearchListhspdeptBean> hspDept;

    public List<AppointSearchListdocBean> getDoc() {
        return doc;
    }

    /**
     * Stores the caller's list reference. Later changes the caller makes to that list also show up
     * through getDoc().
     */
    public void setDoc(List<AppointSearchListdocBean> doc) {
        this.doc = doc;
    }

    public List<AppointSearchListhspBean> getHsp() {
        return hsp;
    }

    public void setHsp(List<AppointSearchListhspBean> hsp) {
        this.hsp = hsp;
    }

    public List<AppointSearchListhspdeptBean> getHspDept() {
        return hspDept;
    }

    public void setHspDept(List<AppointSearchListhspdeptBean> hspDept) {
        this.hspDept = hspDept;
    }
}
