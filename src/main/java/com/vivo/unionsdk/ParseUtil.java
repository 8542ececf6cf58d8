/*
 * Converts the string params of pages to boolean, int and long, each with a fallback the caller
 * supplies.
 */
package com.vivo.unionsdk;

/**
 * Reads the string params that pages are opened with; a missing or malformed value gives the
 * default. CommonUtil.parseBoolean is another name of its parseBoolean.
 */
public final class ParseUtil {
    /**
     * "true" in any case is true, any other text false; a missing value gives the default.
     */
    public static boolean parseBoolean(String value, boolean defaultValue) {
        // E.g. "TRUE" gives true and "yes" gives false; only null yields the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public static int parseInt(String value, int defaultValue) {
        try {
            // null, "", " 12" and "12.5" all throw NumberFormatException here, so each of them
            // gives the default.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long parseLong(String value, long defaultValue) {
        try {
            // Same rule as parseInt, over the long range.
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
