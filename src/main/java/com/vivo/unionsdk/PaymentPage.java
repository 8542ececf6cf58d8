package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * The settings the config server hands out, stored in "union_config": when config is next due
 * for each client package and each user, and the tracking settings. ClientConfig is another name
 * for it.
 */
public class PaymentPage {
    private static PaymentPage instance;
    private final SharedPreferences preferences;

    PaymentPage(Context context) {
        this.preferences = context.getSharedPreferences("union_config", 0);
    }

    public static synchronized PaymentPage getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentPage(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Stores a config answer for a client package, or for a user when openId is given. The next
     * config is due "configInterval" milliseconds from now.
     */
    public void saveConfig(String clientPkgName, String openId, JSONObject config) {
        String key = openId != null ? "user_" + openId : "pkg_" + clientPkgName;
        SharedPreferences.Editor editor = preferences.edit()
                .putLong(key, System.currentTimeMillis() + config.optLong("configInterval", 24L * 60 * 60 * 1000));
        if (config.has("trackEnable")) {
            editor.putBoolean("trackEnable", config.optBoolean("trackEnable"))
                    .putLong("uploadInterval", config.optLong("uploadInterval", getUploadInterval()))
                    .putBoolean("uploadWithMobile", config.optBoolean("uploadWithMobile"))
                    .putLong("mobileEventCount", config.optLong("mobileEventCount"));
        }
        editor.apply();
    }

    public long getNextConfigTime(String clientPkgName) {
        return preferences.getLong("pkg_" + clientPkgName, 0);
    }

    public long getNextUserConfigTime(String openId) {
        return preferences.getLong("user_" + openId, 0);
    }

    public void setHasLogin(boolean hasLogin) {
        preferences.edit().putBoolean("hasLogin", hasLogin).apply();
    }

    public boolean isTrackEnabled() {
        return preferences.getBoolean("trackEnable", true);
    }

    public long getUploadInterval() {
        return preferences.getLong("uploadInterval", 5 * 60 * 1000);
    }

    public boolean isUploadWithMobile() {
        return preferences.getBoolean("uploadWithMobile", false);
    }

    public long getMobileEventCount() {
        return preferences.getLong("mobileEventCount", 0);
    }
}
