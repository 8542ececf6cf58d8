/*
 * TreeMap sorts the keys, so the digest never depends on the map's order; a null key, or keys that
 * cannot be compared, throw instead.
 */
package com.bbk.payment.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the pay library's signing helper, another program's code that cannot be had here.
 * a(key, params) is a digest of the params: HMAC-SHA256 under key over "k=v" pairs joined by "&"
 * in key order, in lowercase hex.
 */
public final class Vw {
    public static String a(String key, Map params) {
        StringBuilder text = new StringBuilder();
        for (Object entry : new TreeMap<Object, Object>(params).entrySet()) {
            Map.Entry pair = (Map.Entry) entry;
            text.append(text.length() == 0 ? "" : "&").append(pair.getKey()).append('=').append(pair.getValue());
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
