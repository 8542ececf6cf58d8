/*
 * Keeps the config server's answers in one private SharedPreferences file, behind a single
 * instance created on first use. saveConfig writes a due time under a key for a client package or
 * for a user. It writes the tracking and payment blocks only when the answer carries them. The
 * getters read those keys back with fixed defaults. Due times are absolute wall-clock
 * milliseconds, and a package or user never stored reads 0, which is always in the past.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * The settings the config server hands out, stored in "union_config": when config is next due
 * for each client package and each user, the tracking settings, and the payment limits and
 * switches. ClientConfig and PayConfig are other names for it.
 */
public class UnionConfig {
    private static UnionConfig instance;
    private final SharedPreferences preferences;

    UnionConfig(Context context) {
        this.preferences = context.getSharedPreferences("union_config", Context.MODE_PRIVATE);
    }

    public static synchronized UnionConfig getInstance(Context context) {
        if (instance == null) {
            // The application context is held, so the singleton never keeps a caller's Activity
            // alive.
            instance = new UnionConfig(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Stores a config answer for a client package, or for a user when openId is given. The next
     * config is due "configInterval" milliseconds from now.
     */
    public void saveConfig(String clientPkgName, String openId, JSONObject config) {
        // openId takes priority over the package: with both given, only the user's due time is
        // written. For example, openId "abc" writes "user_abc", which getNextUserConfigTime("abc")
        // reads back.
        String key = openId != null ? "user_" + openId : "pkg_" + clientPkgName;
        // The due time is now plus configInterval; an answer without an interval defaults to 24
        // hours (86,400,000 ms), so a save at time t is due again at t + 86,400,000.
        SharedPreferences.Editor editor = preferences.edit()
                .putLong(key, System.currentTimeMillis() + config.optLong("configInterval", 24L * 60 * 60 * 1000));
        // The four tracking keys change together, and only when trackEnable is present; a missing
        // uploadInterval keeps the value already stored (it is read before apply), while a missing
        // uploadWithMobile becomes false and a missing mobileEventCount becomes 0.
        if (config.has("trackEnable")) {
            editor.putBoolean("trackEnable", config.optBoolean("trackEnable"))
                    .putLong("uploadInterval", config.optLong("uploadInterval", getUploadInterval()))
                    .putBoolean("uploadWithMobile", config.optBoolean("uploadWithMobile"))
                    .putLong("mobileEventCount", config.optLong("mobileEventCount"));
        }
        // The payment switches change only together with directPayEnabled; freePaySupported
        // defaults to true and a missing directPayLimit becomes 0.
        if (config.has("directPayEnabled")) {
            editor.putBoolean("directPayEnabled", config.optBoolean("directPayEnabled"))
                    .putLong("directPayLimit", config.optLong("directPayLimit"))
                    .putBoolean("freePaySupported", config.optBoolean("freePaySupported", true));
        }
        // apply updates the in-memory values at once and writes to disk later, so the getters see
        // the new settings straight away.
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
        // Without a server value the interval is five minutes, 300,000 ms.
        return preferences.getLong("uploadInterval", 5 * 60 * 1000);
    }

    public boolean isUploadWithMobile() {
        return preferences.getBoolean("uploadWithMobile", false);
    }

    public long getMobileEventCount() {
        return preferences.getLong("mobileEventCount", 0);
    }

    /**
     * The most a signed free payment may take, in fen, as the channel list last said.
     */
    public void setSingleAmountLimit(long limit) {
        preferences.edit().putLong("singleAmountLimit", limit).apply();
    }

    public long getSingleAmountLimit() {
        return preferences.getLong("singleAmountLimit", 0);
    }

    public boolean isFreePaySupported() {
        return preferences.getBoolean("freePaySupported", true);
    }

    /**
     * Whether the client's next channel page reminds the user of free pay.
     */
    public void setFreePayTip(String clientPkgName, boolean show) {
        preferences.edit().putBoolean("freePayTip_" + clientPkgName, show).apply();
    }

    public boolean isDirectPayEnabled() {
        return preferences.getBoolean("directPayEnabled", false);
    }

    /**
     * The most a signed direct recharge may take, in fen.
     */
    public long getDirectPayLimit() {
        return preferences.getLong("directPayLimit", 0);
    }
}
