/*
 * Mutable holder for one wheel row: its text, index, vertical position and text styling, plus two
 * float arrays for per-character data.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.wheel.model;

public class ItemLayout {
    public String text;
    public int index;
    public float position;

    public int textSize;
    public float textScaleX;
    public float skewX;
    public float widthFactor;


    public float[] charOffsets;
    public float[] charWidths;

}
