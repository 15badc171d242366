package com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.bean;

/**
 * The total medical cost of one year, for the three-year trend.
 */
public class TrendchartBean {
    private String year;
    private String yearCost;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getYearCost() {
        return yearCost;
    }

    public void setYearCost(String yearCost) {
        this.yearCost = yearCost;
    }
}
