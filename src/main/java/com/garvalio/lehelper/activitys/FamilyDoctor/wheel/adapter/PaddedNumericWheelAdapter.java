/*
 * Left-pads each number in minValue..maxValue with spaces to the character width of maxValue, so
 * items right-align in a column. Out-of-range indices yield null.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.wheel.adapter;

//补齐内容占满
public class PaddedNumericWheelAdapter implements WheelAdapter {
        private int minValue;
        private int maxValue;
        private int maxLength;

        public PaddedNumericWheelAdapter(int minValue, int maxValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
            // Must come after maxValue is assigned, because getLongestItem reads it.
            this.maxLength = getLongestItem().length();
        }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        String item = null;
        if (index >= 0 && index < getItemsCount()) {
            StringBuilder builder = new StringBuilder();
            String value = Integer.toString(minValue + index);
            // For example, range 1..120 gives maxLength 3, so value 7 gets 2 spaces and becomes "
            // 7". A value longer than maxValue's text, such as a long negative number, gives a
            // negative count and no padding.
            int count = maxLength - value.length();
            for (int i = 0; i < count; i++) {
                builder.append(" ");
            }
            builder.append(value);
            item = builder.toString();
        }
        return item;
    }

    @Override
    public String getLongestItem() {
        return Integer.toString(maxValue);
    }




}
