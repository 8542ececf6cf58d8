/*
 * Reads device facts that go into request params.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Device identity sent with requests and events.
 */
public final class DeviceUtils {
    /**
     * Empty when the phone permission is missing or the device has no IMEI.
     */
    public static String getImei(Context context) {
        try {
            // getImei throws SecurityException without the phone-state permission; that exception
            // and a null IMEI both become "".
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            return imei != null ? imei : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The system release the device runs, sent with tracking uploads.
     */
    public static String getExtraParam() {
        // The user-visible release string, not the API level.
        return Build.VERSION.RELEASE;
    }
}
