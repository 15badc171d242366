/*
 * Static string helpers: turning absolute paths into file URLs, tests for empty strings, splitting
 * on commas, a wide-character test, and joining a list with a separator.
 */
package com.garvalio.lehelper.util.upimg;

import android.text.TextUtils;

import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.StringValueOnAppend;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StringUtils {
	public static String toFileUrl(String path) {
		String url = path;
		if (TextUtils.isEmpty(path)) {
			url = "";
		} else {
			if (path.startsWith(File.separator)) {
				url = "file://" + path;
			}
		}
		return url;
	}

	public static boolean hasText(String s) {
		// Only plain spaces are removed here, unlike trim in isBlank, so a string made only of
		// tabs counts as having text.
		return !isEmpty(s) && !isEmpty(s.replaceAll(" ", ""));
	}

	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * 字符串是否为空
	 * 
	 * @param s
	 *            字符
	 * @return true为空
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * 将以,（或全角，）分隔的字符串转化为ArrayList
	 */
	public static ArrayList<String> splitToList(String value, String separator) {
		ArrayList<String> resultList = new ArrayList<String>();
		if (!TextUtils.isEmpty(value)) {
            String[] values;
            // A full-width comma anywhere makes it the only separator, so "a，b,c" gives ["a",
            // "b,c"]. Empty pieces are dropped, so "a,,b" gives two items.
            if (value.contains("，")) {
                values = value.split("，");
            } else {
                values = value.split(",");
            }
			for (String s : values) {
				if (!TextUtils.isEmpty(s)) {
					resultList.add(s);
				}
			}
		}
		return resultList;
	}

	/**
	 * 是否包含长度为2的字符（中文）
	 * 
	 * @param s
	 *            原始字符
	 * @return true如果包含，空字符串或者null返回false
	 */
	public static boolean containsWideChar(String s) {
		boolean isContain = false;
		if (!TextUtils.isEmpty(s)) {
			for (int i = 0; i < s.length(); ++i) {
				String b = s.substring(i, i + 1);
				// Each character is encoded with the platform default charset, UTF-8 on Android,
				// so any non-ASCII character gives two or more bytes, not only Chinese ones.
				int len = b.getBytes().length;
				if (len >= 2) {
					isContain = true;
					break;
				}
			}
		}
		return isContain;
	}

	public static <V> String join(List<V> list, String separator) {
		return joinWithAppend(list, separator, null);
	}

	/**
	 * 将一个List的元素以特定的分隔符连接成一个字符串，
	 * 实现StringValueOnAppend的元素按key取值，其余元素直接拼接
	 * 
	 * @param list
	 *            填充的集合数据
	 * @param separator
	 *            分隔符
	 * @param key
	 *            区分组装规则的key
	 * @return 将数组拼接后返回的字符串
	 */
	public static <V> String joinWithAppend(List<V> list, String separator,
			String key) {
		String result = "";
		if (list == null || list.size() == 0) {
			return result;
		}
		int size = list.size();
		V item = null;
		StringValueOnAppend stringValueOnAppend = null;
		StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            item = list.get(i);
            // Strings and boxed primitives are added through their toString.
            if (item instanceof String || item instanceof Boolean
                    || item instanceof Character || item instanceof Integer
                    || item instanceof Long || item instanceof Double
                    || item instanceof Float) {
                sb.append(item);
            } else {
                stringValueOnAppend = null;
                try {
                    // An item that does not implement StringValueOnAppend throws
                    // ClassCastException here and falls back to a plain append.
                    stringValueOnAppend = (StringValueOnAppend) item;
                } catch (Exception e) {
                }
                if (stringValueOnAppend != null) {
                    sb.append(stringValueOnAppend.getAppendStringValue(key));
                } else {
                    sb.append(item);
                }
            }
            // The separator goes only between items: [1, 2, 3] with "," gives "1,2,3".
            if (i < size - 1) {
                sb.append(separator);
            }
        }

		result = new String(sb);

		return result;
	}

}
