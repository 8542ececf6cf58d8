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
        return value == null ? null : new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
    }

    /**
     * True when a SIM card is in and ready.
     */
    public static boolean hasSimAndEnable(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
