/*
 * Keeps two payment flags in their own private SharedPreferences file, behind a single instance
 * created on first use. The instance holds the application context, so it never keeps a caller's
 * Activity alive.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's payment settings, stored in "union_user_settings": whether the server asks for
 * secure pay, and whether the user allows fast pay.
 */
public final class UserSettings {
    private static UserSettings instance;
    private final SharedPreferences preferences;

    private UserSettings(Context context) {
        this.preferences = context.getSharedPreferences("union_user_settings", Context.MODE_PRIVATE);
    }

    public static synchronized UserSettings getInstance(Context context) {
        if (instance == null) {
            instance = new UserSettings(context.getApplicationContext());
        }
        return instance;
    }

    public void setSecurePayRequired(boolean required) {
        preferences.edit().putBoolean("securePayRequired", required).apply();
    }

    public boolean isFastPayAllowed() {
        // Fast pay counts as allowed until false is stored under fastPayAllowed.
        return preferences.getBoolean("fastPayAllowed", true);
    }
}
