package com.vivo.unionsdk;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Version facts of the plug-in app.
 */
public final class AppUtils {
    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }
}
