/*
 * Receives the old and new selected index from WheelView after each selection change.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.wheel.wheelstring;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
