// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), which no registry here serves.
package com.github.mikephil.charting.components;

public class XAxis {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    private XAxisPosition position = XAxisPosition.TOP;
    private float axisLineWidth = 1f;

    public void setPosition(XAxisPosition p) { position = p; }
    public XAxisPosition getPosition() { return position; }
    public void setAxisLineWidth(float w) { axisLineWidth = w; }
    public float getAxisLineWidth() { return axisLineWidth; }
}
