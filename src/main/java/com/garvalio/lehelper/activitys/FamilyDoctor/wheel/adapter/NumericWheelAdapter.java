/*
 * Serves the inclusive integer range minValue..maxValue as zero-padded text, with a fixed-width
 * longest item for sizing.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.wheel.adapter;

public class NumericWheelAdapter implements WheelAdapter {

    private int minValue = 1;
    private int maxValue = 100;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        String item = null;
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            // Values strictly between 0 and maxValue become a space plus two digits, e.g. 7 gives
            // " 07". maxValue itself, zero and negatives use three digits, e.g. a maxValue of 100
            // gives "100".
            if(value > 0 && value < maxValue){
                item=" "+String.format("%02d", value);
            }else {
                item=String.format("%03d", value);
            }

        }
        return item;
    }

    @Override
    public String getLongestItem() {
       return String.format("%03d", maxValue);
    }
    /**
     * No range check, so any index maps linearly, e.g. minValue 1 and index 4 give 5.
     */
    public int valueAt(int index) {return minValue + index;}
}
