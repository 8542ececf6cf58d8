/*
 * Checks that JumpManager, once given a JumpCallback and with its package receiver registered,
 * reacts to an install broadcast only for one expected package and only once. It starts an
 * activity whose data and "cli" extra come from the callback.
 */
package com.vivo.sdkplugin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.vivo.sdkplugin.PluginTestCase;

import org.junit.Test;

public class JumpManagerTest extends PluginTestCase {

    /**
     * Simulates an install by broadcasting ACTION_PACKAGE_ADDED with a "package:" uri. It then
     * idles the main looper so the registered receiver runs before any assertion.
     */
    private void packageAdded(String pkgName) {
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkgName)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gameCenterInstallReJumpsOnceWithTheCallbacksUriAndCli() {
        JumpManager jumpManager = JumpManager.getInstance();
        jumpManager.init(app);
        jumpManager.setJumpCallback(new JumpCallback() {
            @Override
            public String getId() {
                return "7";
            }

            @Override
            public String getCli() {
                return "cli-1";
            }

            @Override
            public String getUri() {
                return "game://detail?id=7";
            }
        });
        jumpManager.registerPackageReceiver();

        // An unrelated package starts nothing.
        packageAdded("com.example.other");
        assertNull(shadowOf(app).getNextStartedActivity());
        packageAdded("com.vivo.game");
        Intent jump = shadowOf(app).getNextStartedActivity();
        assertEquals("com.vivo.game", jump.getPackage());
        assertEquals(Uri.parse("game://detail?id=7"), jump.getData());
        assertEquals("cli-1", jump.getStringExtra("cli"));
        // A second install of the same package starts nothing, so the jump is done only once.
        packageAdded("com.vivo.game");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
