/*
 * Paired callbacks that a wheel uses to report when a scroll begins and when it finishes.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.wheel.listener;

import com.garvalio.lehelper.activitys.FamilyDoctor.wheel.WheelView;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
