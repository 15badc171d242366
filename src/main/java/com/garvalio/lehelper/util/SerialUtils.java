/*
 * Helpers for null-tolerant equality and ordering, boxing and unboxing of long and int arrays, and
 * round-tripping a Serializable through a URL-encoded string. cloneSerializable chains
 * serializeToString into deserializeFromString, so a copy costs a full serialization pass. Both
 * string methods swallow every exception and return null instead.
 */
package com.garvalio.lehelper.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 序列化工具类
 *
 */
public class SerialUtils {

    public static boolean equalsSafe(Object equal1, Object equal2) {
        // Identity comes first, so two nulls or the same instance return true without calling
        // equals.
        if (equal1 == equal2) {
            return true;
        } else if (equal1 == null) {
            return equal2 == null;
        } else {
            return equal1.equals(equal2);
        }
    }

    public static Long[] toLongObjects(long[] primitives) {
        Long[] objects = new Long[primitives.length];
        for (int i = 0; i < primitives.length; i++) {
            objects[i] = primitives[i];
        }
        return objects;
    }

    public static long[] toLongPrimitives(Long[] objects) {
        long[] primitives = new long[objects.length];
        for (int i = 0; i < objects.length; i++) {
            // Unboxing a null element throws NullPointerException; no element is skipped.
            primitives[i] = objects[i];
        }
        return primitives;
    }

    public static Integer[] toIntegerObjects(int[] primitives) {
        Integer[] objects = new Integer[primitives.length];
        for (int i = 0; i < primitives.length; i++) {
            objects[i] = primitives[i];
        }
        return objects;
    }

    public static int[] toIntPrimitives(Integer[] objects) {
        int[] primitives = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            primitives[i] = objects[i];
        }
        return primitives;
    }

    /**
     * Nulls sort first: (null, x) gives -1, (x, null) gives 1, (null, null) gives 0. A non-null
     * first argument must be Comparable, or the cast throws ClassCastException.
     */
    public static <V> int compareNullSafe(V first, V second) {
        if (first == null) {
            return second == null ? 0 : -1;
        } else if (second == null) {
            return 1;
        } else {
            @SuppressWarnings("unchecked")
            java.lang.Comparable<V> left = (java.lang.Comparable<V>) first;
            return left.compareTo(second);
        }
    }

    public static String serializeToString(Serializable source) {
        String result = null;
        try {
            ByteArrayOutputStream byte_out = new ByteArrayOutputStream();
            ObjectOutputStream object_out = new ObjectOutputStream(byte_out);

            object_out.writeObject(source);
            // ISO-8859-1 maps each byte to exactly one char, so the serialized bytes survive the
            // trip into a String; URL encoding then turns that text into plain ASCII.
            // deserializeFromString undoes both steps in reverse order with the same charsets.
            result = URLEncoder.encode(byte_out.toString("ISO-8859-1"), "UTF-8");
            object_out.close();
            byte_out.close();
        } catch (Exception e) {
        }
        return result;
    }

    public static <T extends Serializable> T deserializeFromString(String source) {
        T result = null;
        try {
            String base64 = URLDecoder.decode(source, "UTF-8");
            // The same charset turns the decoded text back into the original bytes one-to-one.
            ByteArrayInputStream byte_in = new ByteArrayInputStream(base64.getBytes("ISO-8859-1"));
            ObjectInputStream object_in = new ObjectInputStream(byte_in);

            @SuppressWarnings("unchecked")
            T temp = (T) object_in.readObject();
            result = temp;
            object_in.close();
            byte_in.close();
        } catch (Exception e) {
        }
        return result;
    }

    public static <T extends Serializable> T cloneSerializable(Serializable source) {
        return deserializeFromString(serializeToString(source));
    }

}
