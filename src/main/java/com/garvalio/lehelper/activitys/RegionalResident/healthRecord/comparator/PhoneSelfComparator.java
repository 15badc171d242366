/*
 * Implements raw Comparable by casting the argument to PhoneSelf. A non-PhoneSelf argument throws
 * ClassCastException.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.comparator;

import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.bean.PhoneSelf;

public class PhoneSelfComparator implements Comparable{
    @Override
    public int compareTo(Object o) {
        return compareEntries((PhoneSelf) o);
    }

    /**
     * Returns 0 for every entry, so each comparison reports the two sides as equal.
     */
    public int compareEntries(PhoneSelf entry1) {
        return 0;
    }
}
