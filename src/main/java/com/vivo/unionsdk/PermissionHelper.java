/*
 * Checks whether the running app holds a runtime permission.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Runtime permission checks.
 */
public final class PermissionHelper {
    public static final String STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    public static boolean hasPermission(Context context, String permission) {
        // Checks the context's own app, not a client's; a denied permission gives false.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean canReadSms(Context context) {
        // True only when READ_SMS has been granted.
        return hasPermission(context, "android.permission.READ_SMS");
    }
}
