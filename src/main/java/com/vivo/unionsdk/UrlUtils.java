/*
 * Turns a map into a UTF-8 form-encoded string, skipping entries with null values, and can attach
 * that string to a URL as its query.
 */
package com.vivo.unionsdk;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

/**
 * Request params as a URL query or form body; null values are left out.
 */
public final class UrlUtils {
    public static String encodeParams(Map params) {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            Iterator it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                // The null check comes before the separator, so a skipped entry never leaves a
                // stray '&'.
                if (entry.getValue() == null) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append('&');
                }
                // String.valueOf lets non-string keys and values be encoded as their text;
                // URLEncoder encodes a space as '+'.
                builder.append(URLEncoder.encode(String.valueOf(entry.getKey()), StandardCharsets.UTF_8)).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
            }
        }
        return builder.toString();
    }

    public static String appendParams(String url, Map params) {
        String query = encodeParams(params);
        // For example, "a?x=1" with {y: 2} gives "a?x=1&y=2"; null, empty or all-null params leave
        // the URL unchanged.
        return query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
    }
}
