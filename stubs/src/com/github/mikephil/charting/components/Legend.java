// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), which no registry here serves.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** How a chart draws the key of its data sets (or pie slices). */
public class Legend {
    public enum LegendPosition { RIGHT_OF_CHART, BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER }

    public enum LegendForm { SQUARE, CIRCLE, LINE }

    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private LegendForm form = LegendForm.SQUARE;
    private float formSize = 8f, xEntrySpace = 6f, yEntrySpace = 0f, textSize = 10f;
    private int textColor = Color.BLACK;
    private boolean enabled = true;

    public void setPosition(LegendPosition p) { position = p; }
    public LegendPosition getPosition() { return position; }
    public void setForm(LegendForm f) { form = f; }
    public LegendForm getForm() { return form; }
    public void setFormSize(float s) { formSize = s; }
    public float getFormSize() { return formSize; }
    public void setXEntrySpace(float s) { xEntrySpace = s; }
    public float getXEntrySpace() { return xEntrySpace; }
    public void setYEntrySpace(float s) { yEntrySpace = s; }
    public float getYEntrySpace() { return yEntrySpace; }
    public void setTextColor(int c) { textColor = c; }
    public int getTextColor() { return textColor; }
    /**
     * The size is stored as given here, and Chart scales it by density, whereas the library clamps
     * it to 6 to 24 dp when it is set.
     */
    public void setTextSize(float s) { textSize = s; }
    public float getTextSize() { return textSize; }
    public void setEnabled(boolean e) { enabled = e; }
    public boolean isEnabled() { return enabled; }
}
