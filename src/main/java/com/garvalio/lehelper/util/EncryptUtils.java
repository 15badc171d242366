package com.garvalio.lehelper.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest used to sign request bodies: the MD5 of the UTF-8 bytes as 32 lower-case hex digits.
 */
public class EncryptUtils {

    public static String encrypt(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
