/*
 * Static helpers: UTF-8 Base64 encoding for stored values, a SIM check, and masking of account
 * names that are phone numbers.
 */
package com.vivo.sdkplugin.account;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Account helpers. Stored account values are kept Base64-encoded in both account tables.
 */
public final class AccountUtils {
    public static String encode(String value) {
        return value == null ? null : Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
    }

    public static String decode(String value) {
        // java.util.Base64 throws IllegalArgumentException for text that isn't Base64. A null
        // value passes through as null in both directions.
        return value == null ? null : new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
    }

    /**
     * True when a SIM card is in and ready.
     */
    public static boolean hasSimAndEnable(Context context) {
        // Any SIM state other than ready gives false, including absent or locked.
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * An account name as pages show it: a phone number with its middle four digits hidden, any
     * other name as it is, and no text for no name.
     */
    public static String formatAccountName(String name) {
        if (name == null) {
            return "";
        }
        // matches needs the whole name to be eleven digits. Example: "13812345678" becomes
        // "138****5678", and "1381234567" stays as it is.
        return name.matches("\\d{11}") ? name.substring(0, 3) + "****" + name.substring(7) : name;
    }
}
