/*
 * Hosts three equal-width NumberPicker wheels whose contents depend on each other: wheel 1 shows
 * options2 at wheel 0's index, and wheel 2 shows options3 at the indices of the first two wheels.
 * fill reloads a wheel from entries, and entries reads the current values of the wheels to its
 * left, so wheels must be filled left to right. Turning a wheel refills each wheel to its right at
 * index 0, then reports the three chosen names to the listener.
 */
package com.garvalio.lehelper.view.characterpickerlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Three linked wheels (e.g. province, city, district): the second lists the entries of the first's choice, the
 * third those of the second's.
 */
public class CharacterPickerView extends LinearLayout {

    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<String> options1 = new ArrayList<>();
    private List<List<String>> options2 = new ArrayList<>();
    private List<List<List<String>>> options3 = new ArrayList<>();
    private OnOptionChangedListener listener;

    public CharacterPickerView(Context context) {
        this(context, null);
    }

    public CharacterPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < 3; i++) {
            final int column = i;
            NumberPicker wheel = new NumberPicker(context);
            // Keeps the wheel's own input field from taking focus, so a value can only be picked
            // by scrolling.
            wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (column == 0) {
                        fill(1, 0);
                        fill(2, 0);
                    } else if (column == 1) {
                        fill(2, 0);
                    }
                    notifyChanged();
                }
            });
            wheels[i] = wheel;
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * The lists are kept by reference, and every wheel returns to its first entry.
     */
    public void setPicker(List<String> options1, List<List<String>> options2, List<List<List<String>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        setSelectOptions(0, 0, 0);
    }

    /**
     * The order matters: fill(1) reads wheel 0's new value and fill(2) reads both. Indices out of
     * range are clamped in fill.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        fill(0, option1);
        fill(1, option2);
        fill(2, option3);
        notifyChanged();
    }

    public int[] getCurrentItems() {
        return new int[]{wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue()};
    }

    public void setOnOptionChangedListener(OnOptionChangedListener listener) {
        this.listener = listener;
    }

    /**
     * An index past the end of its list gives an empty list, not an exception, e.g. a province
     * that has no cities.
     */
    private List<String> entries(int column) {
        int firstIndex = wheels[0].getValue();
        if (column == 0) {
            return options1;
        }
        if (column == 1) {
            return firstIndex < options2.size() ? options2.get(firstIndex) : new ArrayList<String>();
        }
        int secondIndex = wheels[1].getValue();
        if (firstIndex < options3.size() && secondIndex < options3.get(firstIndex).size()) {
            return options3.get(firstIndex).get(secondIndex);
        }
        return new ArrayList<>();
    }

    /**
     * The labels are cleared first so the old labels array never has to cover the new range while
     * the range changes.
     */
    private void fill(int column, int selected) {
        NumberPicker wheel = wheels[column];
        List<String> items = entries(column);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // An empty level still shows one blank entry at value 0, so getCurrentItems gives 0 and
        // current gives "".
        if (items.isEmpty()) {
            wheel.setMaxValue(0);
            wheel.setDisplayedValues(new String[]{""});
            wheel.setValue(0);
            return;
        }
        wheel.setMaxValue(items.size() - 1);
        wheel.setDisplayedValues(items.toArray(new String[0]));
        // Clamps the wanted index: selected 5 with 3 items gives 2, and a negative index gives 0.
        wheel.setValue(Math.max(0, Math.min(selected, items.size() - 1)));
    }

    private String current(int column) {
        List<String> items = entries(column);
        int v = wheels[column].getValue();
        // The size check covers an empty level, where the wheel sits at 0 over an empty list.
        return v < items.size() ? items.get(v) : "";
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.onOptionChanged(current(0), current(1), current(2));
        }
    }
}
