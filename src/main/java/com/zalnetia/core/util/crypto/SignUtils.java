/*
 * Hashes text to 32 lower-case hex characters; CacheManager also uses it to turn cache keys into
 * file names.
 */
package com.zalnetia.core.util.crypto;

import java.security.MessageDigest;

/**
 * Signs a request: the lower-case hex MD5 of its UTF-8 text.
 */
public class SignUtils {

    public static String sign(String params) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(params.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so -1 prints as "ff", and %02x pads
                // 10 to "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException("sign failed", e);
        }
    }
}
