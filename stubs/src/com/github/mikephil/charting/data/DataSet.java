// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), which no registry here serves.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** A labelled list of entries with its colours and value text settings. */
public abstract class DataSet<T extends Entry> {
    protected List<T> yVals;
    private String label;
    private List<Integer> colors = new ArrayList<Integer>();
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 12f;
    private ValueFormatter valueFormatter;

    public DataSet(List<T> yVals, String label) {
        this.yVals = yVals == null ? new ArrayList<T>() : yVals;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getYVals() {
        return yVals;
    }

    public int getEntryCount() {
        return yVals.size();
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors = new ArrayList<Integer>(colors);
    }

    public List<Integer> getColors() {
        return colors;
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueFormatter(ValueFormatter f) {
        valueFormatter = f;
    }

    /** The text drawn for an entry: the formatter's, else the value with one decimal. */
    public String formatValue(T e, int dataSetIndex) {
        // The stub passes null where the library passes the chart's ViewPortHandler. Without a
        // formatter it always uses one decimal, while the library picks the digits from the data's
        // range.
        if (valueFormatter != null) return valueFormatter.getFormattedValue(e.getVal(), e, dataSetIndex, null);
        return String.format(java.util.Locale.US, "%.1f", e.getVal());
    }

    public float getYMax() {
        float m = -Float.MAX_VALUE;
        for (T e : yVals) m = Math.max(m, e.getVal());
        return yVals.isEmpty() ? 0 : m;
    }

    public float getYMin() {
        float m = Float.MAX_VALUE;
        for (T e : yVals) m = Math.min(m, e.getVal());
        return yVals.isEmpty() ? 0 : m;
    }

    public float getYValueSum() {
        float s = 0;
        for (T e : yVals) s += e.getVal();
        return s;
    }

    /** The entry at an x index, or null. */
    public T getEntryForXIndex(int x) {
        // A linear scan returns null when no entry has exactly this x index, unlike the library,
        // which binary-searches and falls back to the entry at the closest index.
        for (T e : yVals) if (e.getXIndex() == x) return e;
        return null;
    }
}
