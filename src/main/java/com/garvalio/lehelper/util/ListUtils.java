/*
 * Null-tolerant list checks: a null list counts as empty and has size 0, and sizeOfList forwards
 * to size.
 */
package com.garvalio.lehelper.util;

import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** 0 for null */
    public static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }

    public static int sizeOfList(List<?> list) {
        return size(list);
    }
}
