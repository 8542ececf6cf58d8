/*
 * Puts the device model, the IMEI, the client package and the running app's version code into the
 * caller's params map.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.os.Build;

import java.util.Map;

/**
 * Adds the params that every account and payment request carries: the device, the client
 * package and the plug-in's version.
 */
public final class CommonParamsHelper {
    public static void appendCommonParams(Context context, String clientPkgName, Map params) {
        // Existing entries with these keys are overwritten.
        params.put("model", Build.MODEL);
        // Empty, not null, when the IMEI cannot be read.
        params.put("imei", DeviceUtils.getImei(context));
        params.put("p_n", clientPkgName);
        params.put("verCode", AppUtils.getVersionCode(context));
    }
}
