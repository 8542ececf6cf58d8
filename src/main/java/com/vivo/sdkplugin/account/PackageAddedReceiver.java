/*
 * Reacts to package-added broadcasts registered through JumpManager. When the added package
 * matches the one named below, it repeats the jump with the uri and cli from the owner's
 * JumpCallback and then unregisters itself, so it acts at most once per registration.
 */
package com.vivo.sdkplugin.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.cmd.JumpUtils;

final class PackageAddedReceiver extends BroadcastReceiver {
    final JumpManager owner;

    PackageAddedReceiver(JumpManager jumpManager) {
        this.owner = jumpManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        String pkgName = null;
        if (data != null) {
            // For a package URI the scheme-specific part is the package name.
            pkgName = data.getSchemeSpecificPart();
        }
        Logger.debug("JumpManager", "onReceive, action = " + action + ", pkgName = " + pkgName);
        if ("com.vivo.game".equals(pkgName)) {
            String cli;
            String uri;
            String id;
            if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
                JumpCallback cb = this.owner.getJumpCallback();
                uri = null;
                cli = null;
                id = null;
                // Without a callback the jump still runs, with null uri and cli; id is only
                // logged.
                if (cb != null) {
                    id = cb.getId();
                    cli = cb.getCli();
                    uri = cb.getUri();
                }
                Logger.info("JumpManager", "reJump, id = " + id + ", cli = " + cli + ", uri = " + uri);
                JumpUtils.reJumpToGameCenter(this.owner.context, uri, cli, null);
                // Game center is installed now; stop listening for package changes
                this.owner.context.unregisterReceiver(this.owner.packageReceiver);
            }
        }
    }
}
