/*
 * Reads a client's manifest meta-data through the PackageManager. A missing package or absent
 * meta-data becomes an empty Bundle, so both getters fall back to their defaults.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * What a client app declares of itself in its manifest's meta-data: "plugin.appType" (0 when
 * absent) and "plugin.appId".
 */
public final class ClientInfoUtils {
    private static Bundle getMetaData(Context context, String clientPkgName) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(clientPkgName, PackageManager.GET_META_DATA).metaData;
            // metaData is null when the app declares none; the empty Bundle spares callers a null
            // check.
            return metaData != null ? metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public static int getAppType(Context context, String clientPkgName) {
        // Bundle.getInt also gives 0 when the key holds a value that is not an int.
        return getMetaData(context, clientPkgName).getInt("plugin.appType", 0);
    }

    public static String getAppId(Context context, String clientPkgName) {
        Object appId = getMetaData(context, clientPkgName).get("plugin.appId");
        // Read as an Object because a numeric manifest value is stored as a number; String.valueOf
        // turns it back into text, e.g. 12345 into "12345".
        return appId != null ? String.valueOf(appId) : null;
    }
}
