package com.velmenex.asproject.wutongphxxb.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES encryption of the User-Agent token. The key text (an MD5 hex string) supplies the 8 key
 * bytes and the 8 IV bytes; the result is Base64 without line breaks, so it fits in a header.
 */
public class DESUtils {

    public static String encrypt(String plain, String key) {
        try {
            byte[] keyBytes = (key == null ? "" : key).getBytes(StandardCharsets.UTF_8);
            byte[] k = new byte[8];
            System.arraycopy(keyBytes, 0, k, 0, Math.min(8, keyBytes.length));
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k));
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(k));
            byte[] out = cipher.doFinal((plain == null ? "" : plain).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
