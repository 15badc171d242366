/*
 * Contract for indexed wheel data: item count, text at an index, and the longest text for
 * measuring width.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.wheel.adapter;

public interface WheelAdapter {
    int getItemsCount();//获取数据的长度

    String getItem(int index);

    String getLongestItem();



}
