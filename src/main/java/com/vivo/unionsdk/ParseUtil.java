package com.vivo.unionsdk;

/**
 * Reads the string params that pages are opened with. CommonUtil.parseBoolean is another name
 * of its parseBoolean.
 */
public final class ParseUtil {
    /**
     * "true" in any case is true, any other text false; a missing value gives the default.
     */
    public static boolean parseBoolean(String value, boolean defaultValue) {
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
