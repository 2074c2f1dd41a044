/*
 * Decrypts Base64 AES text with a key taken from a string. Decoding, key and padding errors are
 * all thrown to the caller.
 */
package com.zw.fuse.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    /**
     * AES/ECB/PKCS5Padding. The key's UTF-8 bytes are cut or zero-padded to 16.
     */
    public static String decrypt(String key, String base64) throws Exception {
        // For example, a 20-byte key keeps its first 16 bytes, and a 3-byte key gets 13 zero bytes
        // appended. A non-ASCII character counts as several bytes.
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        return new String(cipher.doFinal(Base64.decode(base64, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
