package com.garvalio.lehelper.util;

import android.icu.text.Transliterator;

/**
 * Turns Chinese text into upper-case pinyin without tones or spaces (张三 -> ZHANGSAN), for sorting
 * and filtering resident lists by name. Latin letters and digits pass through (upper-cased).
 */
public class PinyinUtil {

    private static PinyinUtil instance;
    private final Transliterator transliterator;

    private PinyinUtil() {
        transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Upper");
    }

    public static synchronized PinyinUtil getInstance() {
        if (instance == null) {
            instance = new PinyinUtil();
        }
        return instance;
    }

    /**
     * The pinyin of text, or "" for null.
     */
    public String getPinyin(String text) {
        if (text == null) {
            return "";
        }
        return transliterator.transliterate(text).replace(" ", "");
    }
}
