/*
 * Describes one visit record by hspId, hspName, pid, visit date, cost and type, each kept as a
 * String behind a plain getter and setter.
 */
package com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.bean;

public class TheyearTrendchartBean {

    private String hspId;
    private String pid;
    /**
     * The date stays in whatever text form the source supplies, so sorting or grouping by it needs
     * parsing by the caller.
     */
    private String visitDate;
    private String hspName;
    /**
     * Cost is text as well, so plotting it needs a numeric parse that copes with empty values.
     */
    private String cost;
    private String type;

    public String getHspId() {
        return hspId;
    }

    public void setHspId(String hspId) {
        this.hspId = hspId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getHspName() {
        return hspName;
    }

    public void setHspName(String hspName) {
        this.hspName = hspName;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
