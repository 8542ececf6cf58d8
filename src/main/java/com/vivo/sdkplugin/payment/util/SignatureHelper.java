/*
 * Builds an MD5 hex signature over a params map and a key, for requests the pay server checks.
 */
package com.vivo.sdkplugin.payment.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs a request's params with an order's key: the MD5, in hex, of the params in key order
 * as "k=v&...", followed by "key=" and the key. Params without a value are left out.
 */
public final class SignatureHelper {
    public static String sign(Map params, String key) {
        StringBuilder text = new StringBuilder();
        // TreeMap sorts by key, so the keys must be mutually comparable and none may be null; e.g.
        // {b=2, a=1, c=null} with key "k" signs the text "a=1&b=2&key=k".
        for (Map.Entry<Object, Object> param : new TreeMap<Object, Object>(params).entrySet()) {
            if (param.getValue() != null) {
                text.append(param.getKey()).append('=').append(param.getValue()).append('&');
            }
        }
        text.append("key=").append(key);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                // %02x prints every byte as two lower-case hex digits, negative bytes included, so
                // the result is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this branch is not expected at run
            // time.
            throw new IllegalStateException(e);
        }
    }
}
