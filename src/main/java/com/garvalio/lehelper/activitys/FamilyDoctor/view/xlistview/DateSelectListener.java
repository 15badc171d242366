package com.garvalio.lehelper.activitys.FamilyDoctor.view.xlistview;

import android.view.View;

/**
 * Told when a date was confirmed in DatePickerDialog2; the view's tag holds the date as "yyyy-MM-dd".
 */
public interface DateSelectListener {
    void onDateSelected(View view, Object object);
}
