/*
 * Singleton that holds the application context and a JumpCallback, and registers
 * PackageAddedReceiver for package-install broadcasts so that the receiver can repeat a jump once
 * the package appears. init has to run before registerPackageReceiver, which uses the stored
 * context.
 */
package com.vivo.sdkplugin.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class JumpManager {
    private static JumpManager instance = null;
    Context context;
    private JumpCallback jumpCallback;
    /**
     * Shared with PackageAddedReceiver, which unregisters this same object after handling an
     * install.
     */
    BroadcastReceiver packageReceiver = new PackageAddedReceiver(this);

    private JumpManager() {
    }

    public static synchronized JumpManager getInstance() {
        JumpManager jumpManager;
        synchronized (JumpManager.class) {
            if (instance == null) {
                instance = new JumpManager();
            }
            jumpManager = instance;
        }
        return jumpManager;
    }

    public final void init(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    public final void setJumpCallback(JumpCallback jmpCallback) {
        this.jumpCallback = jmpCallback;
    }

    public final void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        // Package-added broadcasts carry a package URI, so the filter needs this scheme to match
        // them.
        filter.addDataScheme("package");
        this.context.registerReceiver(this.packageReceiver, filter);
    }

    public final JumpCallback getJumpCallback() {
        return this.jumpCallback;
    }
}
