/*
 * Serves a fixed String array to a wheel. A null array counts as zero items, and the longest
 * non-null entry is returned for sizing.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.wheel.adapter;

public class ArrayWheelAdapter  implements WheelAdapter {


    String[] items;

    public ArrayWheelAdapter(String[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items==null?0 : items.length;
    }

    @Override
    public String getItem(int index) {
        return items[index];
    }

    @Override
    public String getLongestItem() {
        if (items == null || items.length == 0)
            return "";
        String longest = items[0];
        for (String item : items) {
            // The strict greater-than keeps the first of several equally long entries, and a null
            // first entry gives way to the first non-null one, e.g. {null, "ab", "cd"} yields
            // "ab".
            if (item != null && (longest == null || item.length() > longest.length()))
                longest = item;
        }
        return longest;
    }


}
