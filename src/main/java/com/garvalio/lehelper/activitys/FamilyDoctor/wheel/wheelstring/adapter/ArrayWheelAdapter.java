/*
 * Adapts a plain string array to a wheel picker: the count is the array length, or 0 when the
 * array is null, and each item is read straight from the array by index.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.wheel.wheelstring.adapter;

import com.garvalio.lehelper.activitys.FamilyDoctor.wheel.wheelstring.WheelTextAdapter;

/**
 * Array wheel adapter
 */
public class ArrayWheelAdapter implements WheelTextAdapter {
    String[] items;

    /**
     * Constructor
     *
     * @param items the items
     */
    public ArrayWheelAdapter(String[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public String getItem(int index) {
        return items[index];
    }
}
