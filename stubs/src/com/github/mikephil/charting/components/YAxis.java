// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), which no registry here serves.
package com.github.mikephil.charting.components;

public class YAxis {
    private float axisMaxValue = Float.NaN;
    private float axisLineWidth = 1f;

    /** A fixed top of the axis; NaN (the default) means the data's maximum. */
    public void setAxisMaxValue(float max) { axisMaxValue = max; }
    public float getAxisMaxValue() { return axisMaxValue; }
    public boolean hasCustomMax() { return !Float.isNaN(axisMaxValue); }
    public void setAxisLineWidth(float w) { axisLineWidth = w; }
    public float getAxisLineWidth() { return axisLineWidth; }
}
