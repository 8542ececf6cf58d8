/*
 * Classifies the active network for request params.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The active network: 0 none, 1 Wi-Fi, 2 any other.
 */
public final class NetworkUtils {
    public static int getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A network that exists but is still connecting counts as none.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Mobile, Ethernet and every other type all give 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
