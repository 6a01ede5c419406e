package com.zalnetia.core.util.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the request and answer data with the session key: AES/ECB/PKCS5Padding, the key's
 * UTF-8 bytes as the AES key, the cipher text in Base64 without line breaks.
 */
public class CryptoUtils {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String key, String data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The key's UTF-8 bytes must be 16, 24 or 32 long for AES; any other length makes init
            // throw.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // Every failure is wrapped unchecked, including a bad key, bad Base64 or bad padding,
            // so callers need no try.
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    public static String decrypt(String key, String data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException("decrypt failed", e);
        }
    }
}
