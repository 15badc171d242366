/*
 * Maps wheel positions onto the inclusive integer range minValue..maxValue. Each value is rendered
 * through an optional String.format pattern, or as plain decimal text when the pattern is null.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.wheel.adapter;

public class FormattedNumericWheelAdapter implements WheelAdapter {

    private int minValue;
    private int maxValue;
    private String format;

    public FormattedNumericWheelAdapter(int minValue, int maxValue,
                                        String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // Both ends are included, so 5..10 gives 6 items; a maxValue below minValue gives zero or
        // a negative count.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        String item = null;
        if (index >= 0 && index < getItemsCount()) {
            // Position maps linearly onto the range, e.g. minValue 5 and index 2 give 7;
            // out-of-range indices fall through and return null.
            int value = minValue + index;
            return format != null
                    ? String.format(format, value) : Integer.toString(value);
        }
        return item;
    }

    @Override
    public String getLongestItem() {
        String minItem = format != null
                ? String.format(format, minValue) : Integer.toString(minValue);
        String maxItem = format != null
                ? String.format(format, maxValue) : Integer.toString(maxValue);
        // Only the two endpoint strings are compared, and a tie favours maxItem.
        return maxItem.length() >= minItem.length() ? maxItem : minItem;
    }


}
