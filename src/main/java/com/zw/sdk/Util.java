package com.zw.sdk;

import com.zw.fuse.bean.ZWConfig;
import com.zw.fuse.utils.SDKUtil;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing. Extending SDKUtil makes its helpers reachable under this name too.
 */
public class Util extends SDKUtil {

    /**
     * Lowercase MD5 hex of the entries sorted by key as "k=v&k=v", followed by "&key=" and the
     * game key.
     */
    public static String createSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts the keys, so the text does not depend on the map's order. Every pair,
        // including the last, is followed by &.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        // For example, {b=2, a=1} with key K gives the signed text a=1&b=2&key=K.
        sb.append("key=").append(ZWConfig.mKey);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            // %032x restores the leading zeros that BigInteger drops, keeping the result at 32 hex
            // characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
