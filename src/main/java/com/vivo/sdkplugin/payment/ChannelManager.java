/*
 * Process-wide store of pay channel lists keyed by client package; the lists are stored with
 * setChannels and read back by package.
 */
package com.vivo.sdkplugin.payment;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The pay channels that the payment page loaded for each client package, for the channel page.
 */
public final class ChannelManager {
    private static ChannelManager instance;
    private final HashMap<String, ArrayList> channels = new HashMap<>();

    /**
     * Created lazily once; synchronized so that concurrent first calls still make one instance.
     */
    public static synchronized ChannelManager getInstance() {
        if (instance == null) {
            instance = new ChannelManager();
        }
        return instance;
    }

    /**
     * Replaces any earlier list of the package; the list is kept as given, not copied.
     */
    public void setChannels(String pkgName, ArrayList payChannels) {
        channels.put(pkgName, payChannels);
    }

    /**
     * Empty when the payment page loaded none.
     */
    public ArrayList getChannels(Context context, String pkgName) {
        ArrayList payChannels = channels.get(pkgName);
        // A fresh empty list on each call, so adding to it stores nothing.
        return payChannels != null ? payChannels : new ArrayList();
    }
}
