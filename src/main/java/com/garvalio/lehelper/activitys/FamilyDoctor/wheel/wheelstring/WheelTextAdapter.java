/*
 * Minimal data source for WheelView: the item count plus the text at each index.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.wheel.wheelstring;

public interface WheelTextAdapter {
    int getItemsCount();//一共多少条目

    String getItem(int index);
}
