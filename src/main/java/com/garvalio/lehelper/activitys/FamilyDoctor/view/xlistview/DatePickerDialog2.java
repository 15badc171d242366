/*
 * Builds its dialog in code, with no layout resource: a vertical LinearLayout holding a DatePicker
 * above a full-width button. The constructor wires the button so a confirm formats the picked
 * date, stores it and reports it. setDate can preset the picker before the dialog is shown.
 * getConfirmButton gives callers the button whose tag holds the last confirmed date.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.view.xlistview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Locale;

/**
 * Date picker dialog with a confirm button. On confirm the picked date ("yyyy-MM-dd") is set as the
 * button's tag and passed to the DateSelectListener; the dialog then closes.
 */
public class DatePickerDialog2 extends Dialog {

    /**
     * Both views are created once in the constructor and are final, so setDate and the click
     * handler always act on the same picker and button.
     */
    private final DatePicker datePicker;
    private final Button confirmButton;

    public DatePickerDialog2(Context context, final DateSelectListener listener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(context);
        root.addView(datePicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        confirmButton = new Button(context);
        confirmButton.setText("确定");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(confirmButton, lp);
        setContentView(root);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months run 0 to 11, hence the +1; the pattern zero-pads, so picker
                // month 0 prints as 01, day 9 as 09, and the year to four digits.
                String date = String.format(Locale.CHINA, "%04d-%02d-%02d", datePicker.getYear(),
                        datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                // The tag is set before dismiss and before the listener, so view.getTag() inside
                // onDateSelected already returns the new date.
                v.setTag(date);
                // The dialog is already closing when the listener runs.
                dismiss();
                // A null listener is allowed; the date is then kept only in the button's tag.
                if (listener != null) {
                    listener.onDateSelected(v, date);
                }
            }
        });
    }

    /**
     * Shows the given "yyyy-MM-dd" date in the picker; other text leaves it unchanged.
     */
    public void setDate(String date) {
        // Null leaves the picker as it is.
        if (date == null) {
            return;
        }
        // Exactly three parts are needed; a bare year or a slash-separated date gives another
        // count and is skipped.
        String[] parts = date.trim().split("-");
        if (parts.length == 3) {
            try {
                // Month text is 1-based, so 1 is subtracted for the picker; only the first two
                // characters of the day part are read, so a trailing time is dropped: "05
                // 10:30:00" reads as day 5.
                datePicker.updateDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1,
                        Integer.parseInt(parts[2].substring(0, Math.min(2, parts[2].length()))));
            } catch (NumberFormatException ignored) {
                // unreadable date: keep the picker's date
            }
        }
    }

    /**
     * Returns the same button the constructor wired; its tag stays null until the first confirm.
     */
    public Button getConfirmButton() {
        return confirmButton;
    }
}
