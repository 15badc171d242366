package com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.bean;

/**
 * One pie slice of the expenses chart: its colour, legend text and share.
 */
public class ChartBean {
    private int color;
    private String discription;
    private float value;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
