/*
 * Callback that receives the wheel together with its previous and new selected positions each time
 * the selection changes.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.wheel.listener;

import com.garvalio.lehelper.activitys.FamilyDoctor.wheel.WheelView;

public interface OnWheelChangeListener {
    /**
     * 条目改变
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
