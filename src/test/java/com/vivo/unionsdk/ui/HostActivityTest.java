/*
 * Checks how JumpUtils.jumpTo routes jump types to HostActivity, and how HostActivity handles the
 * page it is given. A jump that has a page starts HostActivity for result, names the page class in
 * the "page" extra, and copies the extras map as string extras. A type without a page starts
 * nothing. HostActivity applies the page's requested orientation and finishes when the named page
 * does not exist.
 */
package com.vivo.unionsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.vivo.sdkplugin.PluginTestCase;
import com.vivo.unionsdk.cmd.JumpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

public class HostActivityTest extends PluginTestCase {

    @Test
    public void jumpsOpenTheHostWithTheTypesPageOrNothing() {
        Activity client = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpTo(client, 18, "com.example.game", Map.of("pageType", "2"), 7);
        // getNextStartedActivityForResult removes the entry it returns, so each later call sees
        // only jumps made after it.
        ShadowActivity.IntentForResult jump = shadowOf(client).getNextStartedActivityForResult();
        assertEquals(7, jump.requestCode);
        assertEquals(HostActivity.class.getName(), jump.intent.getComponent().getClassName());
        assertEquals("com.vivo.sdkplugin.account.ui.BindPhonePage", jump.intent.getStringExtra("page"));
        assertEquals("2", jump.intent.getStringExtra("pageType"));
        // The overload without a request code also starts for result, as the next read shows.
        JumpUtils.jumpTo(client, 14, "com.example.game", null);
        assertEquals("com.vivo.sdkplugin.payment.ui.RechargePage", shadowOf(client).getNextStartedActivityForResult().intent.getStringExtra("page"));
        for (int type : new int[]{7, 15, 20}) {
            JumpUtils.jumpTo(client, type, "com.example.game", null);
        }
        // Both earlier entries were already taken, so null means that none of types 7, 15 and 20
        // started anything.
        assertNull(shadowOf(client).getNextStartedActivityForResult());
    }

    @Test
    public void appliesThePagesOrientationAndClosesWithoutAPage() {
        Activity page = openPage("com.vivo.sdkplugin.account.ui.ChangePwdActivity", "com.example.game");
        // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
        assertEquals(0, page.getRequestedOrientation());
        // setup() runs onCreate, so finishing by then means the host closes at once when given a
        // page class that does not exist.
        Activity none = Robolectric.buildActivity(HostActivity.class, new Intent().putExtra("page", "no.such.Page")).setup().get();
        assertTrue(none.isFinishing());
    }
}
