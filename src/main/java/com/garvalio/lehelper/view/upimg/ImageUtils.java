/*
 * Stateless string helpers: turning a local path into a loadable URI, blank and empty tests, and
 * splitting and joining delimited lists.
 */
package com.garvalio.lehelper.view.upimg;

import android.text.TextUtils;

import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.StringValueOnAppend;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageUtils {

    public static String toImageUri(String originPath) {
        if (TextUtils.isEmpty(originPath)) {
            originPath = "";
        } else if (originPath.startsWith(File.separator)) {
            originPath = "file://" + originPath;
        }
        return originPath;
    }

    /**
     * 判断字符串是否含有空格以外的字符。
     *
     * @param src 源字符串
     * @return 只要有一个非空格字符返回true，反之false
     */
    public static boolean isNotBlankText(String src) {
        // Only ASCII spaces are removed, so "\t" counts as not blank here, while isBlankText trims
        // every character up to U+0020 and calls it blank.
        return !isEmptyText(src) && !isEmptyText(src.replaceAll(" ", ""));
    }

    /**
     * 判断是否为空串，或者由空格组成的字符串，注意null返回true.
     *
     * @param src
     * @return boolean
     */
    public static boolean isBlankText(String src) {
        return (src == null || src.trim().length() == 0);
    }

    /**
     * 判断字符串是否为空，空内容包括为null或者长度为0
     *
     * @param src 源字符串
     * @return boolean，为空返回true，反之false
     */
    public static boolean isEmptyText(String src) {
        return src == null || src.length() == 0;
    }

    /**
     * 将一个字符串分割成列表
     *
     * @param src  源字符串
     * @param sign 未使用
     * @return ArrayList
     */
    public static ArrayList<String> splitToList(String src, String sign) {
        ArrayList<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(src)) {
            // The delimiter depends on the content: if a full-width comma appears anywhere it is
            // used, so "a，b,c" gives ["a", "b,c"]. Empty pieces are dropped, so "a,,b" gives ["a",
            // "b"]. sign is ignored.
            String temp[] = src.split(src.contains("，") ? "，" : ",");
            for (String item : temp) {
                if (!TextUtils.isEmpty(item)) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * 判断字符串中是否存在双字符，如中文
     *
     * @param src 源字符串
     * @return boolean
     */
    public static boolean hasDoubleByteChar(String src) {
        boolean flag = false;
        if (!TextUtils.isEmpty(src)) {
            for (int i = 0; i < src.length(); i++) {
                String temp = src.substring(i, i + 1);
                // The byte length comes from the platform default charset; under UTF-8 any
                // non-ASCII character, such as "é" or a Chinese character, takes at least 2 bytes.
                if (temp.getBytes().length >= 2) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * 使用一个特定的字符串将列表值连接起来
     *
     * @param list 列表
     * @param sign 分隔符
     * @return 源列表值的合并字符串
     */
    public static <V> String joinList(List<V> list, String sign) {
        return joinListWithArg(list, sign, null);
    }

    @SuppressWarnings("unchecked")
    public static <V> String joinListWithArg(List<V> list, String sign, String arg) {
        String joinString = "";
        // A null or empty list gives "".
        if (list != null && list.size() != 0) {
            int listSize = list.size();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < listSize; i++) {
                V v = list.get(i);
                // Strings and boxed primitives are appended through their toString.
                if (v instanceof String || v instanceof Boolean || v instanceof Character || v instanceof Integer || v instanceof Long || v instanceof Double
                        || v instanceof Float) {
                    builder.append(v);
                } else {
                    //判断是否需要进行追加字符串
                    StringValueOnAppend append = null;
                    try {
                        // Other types throw ClassCastException, which is caught, so they fall back
                        // to toString. A null element casts without error and is appended as
                        // "null".
                        append = (StringValueOnAppend) v;
                    } catch (Exception e) {
                    }
                    if (append != null) {
                        // The arg value is passed through as given; joinList always passes null.
                        builder.append(append.getAppendStringValue(arg));
                    } else {
                        builder.append(v);
                    }
                }
                // The separator goes only between items: [1, 2, 3] with "," gives "1,2,3".
                if (i < listSize - 1) {
                    builder.append(sign);
                }
            }
            joinString = new String(builder);
        }
        return joinString;
    }
}
