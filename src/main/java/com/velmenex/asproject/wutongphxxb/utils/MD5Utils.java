package com.velmenex.asproject.wutongphxxb.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as hex text.
 */
public class MD5Utils {

    /** Lower-case 32-character MD5 hex of the UTF-8 text (passwords, request signatures). */
    public static String MD5(String text) {
        return hex(digest(text), "0123456789abcdef");
    }

    /** Upper-case 32-character MD5 hex of the UTF-8 text (used to derive cipher keys). */
    public static String _MD5(String text) {
        return hex(digest(text), "0123456789ABCDEF");
    }

    /** The user id as it is put into web links: the MD5 of its decimal text. */
    public static String getJiaMiUserId(int userId) {
        return MD5(String.valueOf(userId));
    }

    private static byte[] digest(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return md.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes, String digits) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = digits.charAt((bytes[i] >> 4) & 0x0f);
            out[i * 2 + 1] = digits.charAt(bytes[i] & 0x0f);
        }
        return new String(out);
    }
}
