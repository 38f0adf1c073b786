package com.pelnotra.fengyuntv.util;

import android.util.Base64;

import com.pelnotra.fengyuntv.config.Config;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Opens the stream URLs that the server sends encrypted: Base64 of AES/ECB/PKCS5Padding.
 */
public class AESUtils {
    private static final String KEY = "pelnotra-fyt-key";

    /**
     * @return the plain URL, or "" when the text can't be opened with the key
     */
    public static String afterCode(String code) {
        try {
            // A new Cipher on each call, since a Cipher object is not thread-safe.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // AES needs a key of 16, 24 or 32 bytes, so KEY's bytes in Config.CHARSET must have
            // one of these lengths.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(Config.CHARSET), "AES"));
            return new String(cipher.doFinal(Base64.decode(code, Base64.DEFAULT)), Config.CHARSET);
        } catch (Exception e) {
            // Bad Base64, bad padding and a wrong key all end here, so callers must read "" as no
            // URL.
            return "";
        }
    }
}
