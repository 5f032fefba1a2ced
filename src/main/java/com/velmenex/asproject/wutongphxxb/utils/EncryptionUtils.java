package com.velmenex.asproject.wutongphxxb.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric cipher for database columns: AES with the 16-character key text, Base64 text out.
 * Null or empty values pass through unchanged, and text that does not decrypt is returned as is.
 */
public class EncryptionUtils {
    private static EncryptionUtils instance;

    public static synchronized EncryptionUtils getInstance() {
        if (instance == null) {
            instance = new EncryptionUtils();
        }
        return instance;
    }

    private SecretKeySpec keySpec(String key) {
        byte[] raw = new byte[16];
        byte[] kb = (key == null ? "" : key).getBytes(StandardCharsets.UTF_8);
        System.arraycopy(kb, 0, raw, 0, Math.min(16, kb.length));
        return new SecretKeySpec(raw, "AES");
    }

    public String encrypt(String key, String value) {
        if (TextUtils.isEmpty(value)) return value;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            return Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return value;
        }
    }

    public String decrypt(String key, String value) {
        if (TextUtils.isEmpty(value)) return value;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return value;
        }
    }
}
