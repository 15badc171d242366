/*
 * Checks strings and any object's toString for emptiness, tests reply payloads that carry nothing,
 * and looks for CJK characters.
 */
package com.garvalio.lehelper.util;

import java.util.regex.Pattern;

/**
 * String checks.
 */
public class StringUtils {

    /**
     * Matches one character in U+4E00 to U+9FA5; find() needs only one such character anywhere in
     * the text.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Object o) {
        // Only an empty toString counts, so " " is not empty here, unlike isBlank.
        return o == null || o.toString().length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isNotEmpty(Object o) {
        return !isEmpty(o);
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    public static boolean isNotNullOrEmpty(Object o) {
        return !isEmpty(o);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** true for a reply payload that carries nothing: null, blank, "null", "{}" or "[]" */
    public static boolean isDataEmpty(String s) {
        if (isBlank(s)) {
            return true;
        }
        String t = s.trim();
        // Comparisons run on trimmed text, so " [] " counts as empty, and "NULL" matches because
        // case is ignored.
        return "null".equalsIgnoreCase(t) || "{}".equals(t) || "[]".equals(t);
    }

    public static boolean containsChinese(String s) {
        return s != null && CHINESE.matcher(s).find();
    }
}
