/*
 * Told by WheelView when a touch begins and when scrolling has settled.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.wheel.wheelstring;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
