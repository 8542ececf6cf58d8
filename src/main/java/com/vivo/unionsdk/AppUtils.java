/*
 * Reads PackageInfo through the PackageManager for the running app or any named package. A missing
 * package becomes null, -1 or "-1" instead of an exception. isPluginApp decides by package name
 * alone whether the code runs inside the plug-in app.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version facts of the plug-in app and its clients.
 */
public final class AppUtils {
    private static final String PLUGIN_PACKAGE = "com.vivo.sdkplugin";

    /**
     * Flags 0: only the basic package fields are read.
     */
    private static PackageInfo getPackageInfo(Context context, String pkgName) {
        try {
            return context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionCode(Context context) {
        // Goes through getAppVersion, so a failed lookup reads as "-1".
        return String.valueOf(getAppVersion(context, context.getPackageName()));
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info != null ? info.versionName : null;
    }

    /**
     * The version code of a package; -1 when it is not installed.
     */
    public static int getAppVersion(Context context, String pkgName) {
        PackageInfo info = getPackageInfo(context, pkgName);
        // getLongVersionCode puts versionCodeMajor in the high 32 bits; the int cast keeps only
        // the low 32, which is the plain versionCode.
        return info != null ? (int) info.getLongVersionCode() : -1;
    }

    /**
     * True when this process is the plug-in app itself rather than a client that carries it.
     */
    public static boolean isPluginApp(Context context) {
        return PLUGIN_PACKAGE.equals(context.getPackageName());
    }
}
