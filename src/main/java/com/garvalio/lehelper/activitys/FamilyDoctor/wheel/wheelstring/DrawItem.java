/*
 * Mutable record of one visible row: adapter index, text, vertical centre, and the scaled size,
 * stretch and skew used to paint it.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.wheel.wheelstring;

public class DrawItem {
    public String text;
    public int index;
    public float position;

    public int textSize;
    public float textScaleX;
    public float skewX;
    public float widthFactor;

}
