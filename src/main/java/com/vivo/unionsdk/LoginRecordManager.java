/*
 * Keeps per-package login records in one SharedPreferences file, through one instance for the
 * whole process. recordLogin and saveLoginInfo write, while getLastLoginOpenId and
 * isActivateReported read. clearRecord removes every set of login keys that names a given openid.
 * All writes go through apply.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.sdkplugin.account.AccountInfo;

import java.util.Map;

/**
 * Records which account each client package logged in with, in the "VivoBaseAccount" file that
 * the token exchange reads back: "<pkg>_openid", "<pkg>_mainopenid" and "<pkg>_mainauthtoken",
 * and whether the package's activation was reported ("<pkg>_activated"). SdkSettings is another
 * name for it.
 */
public class LoginRecordManager {
    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    private static LoginRecordManager instance;
    private final SharedPreferences preferences;

    LoginRecordManager(Context context) {
        // Only the preferences are kept, taken from whichever context came first.
        this.preferences = context.getSharedPreferences("VivoBaseAccount", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two first calls cannot each build an instance; the contexts of later
     * calls are ignored.
     */
    public static synchronized LoginRecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoginRecordManager(context);
        }
        return instance;
    }

    public void recordLogin(String clientPkgName, String openId) {
        // apply updates memory at once and writes to disk in the background.
        preferences.edit().putString(clientPkgName + "_openid", openId).apply();
    }

    /**
     * The openid that last logged in for the package; null when none did.
     */
    public String getLastLoginOpenId(String clientPkgName) {
        return preferences.getString(clientPkgName + "_openid", null);
    }

    public boolean isActivateReported(String clientPkgName) {
        return preferences.getBoolean(clientPkgName + "_activated", false);
    }

    public void markActivateReported(String clientPkgName) {
        preferences.edit().putBoolean(clientPkgName + "_activated", true).apply();
    }

    public void saveLoginInfo(String clientPkgName, AccountInfo userInfo) {
        preferences.edit().putString(clientPkgName + "_mainopenid", userInfo.getMainOpenId())
                .putString(clientPkgName + "_mainauthtoken", userInfo.getMainAuthToken()).apply();
    }

    /**
     * Removes every record, per package or global, that names this openId.
     */
    public void clearRecord(String openId) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            String key = entry.getKey();
            // Keys ending in "mainopenid" also end in "openid", so they are excluded to match only
            // the plain openid keys.
            if (key.endsWith("openid") && !key.endsWith("mainopenid") && entry.getValue().equals(openId)) {
                // E.g. "com.a_openid" = "u1" with clearRecord("u1") gives the prefix "com.a_",
                // which removes "com.a_openid", "com.a_mainopenid" and "com.a_mainauthtoken" while
                // "com.a_activated" stays. A bare "openid" key gives an empty prefix.
                String prefix = key.substring(0, key.length() - "openid".length());
                editor.remove(key).remove(prefix + "mainopenid").remove(prefix + "mainauthtoken");
            }
        }
        // One editor collects every removal, so they are all applied together after the scan.
        editor.apply();
    }
}
