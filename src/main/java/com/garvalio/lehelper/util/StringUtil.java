/*
 * Null-or-blank checks, where whitespace-only text such as "  " counts as empty; the other two
 * methods delegate to isEmpty.
 */
package com.garvalio.lehelper.util;

/**
 * String checks; blank counts as empty.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isEmptyString(String s) {
        return isEmpty(s);
    }
}
