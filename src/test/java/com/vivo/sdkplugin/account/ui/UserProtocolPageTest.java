/*
 * Exercises the protocol page in a Robolectric host: the page loads its web view from the test
 * server, or from a fixed fallback page when the server is down. Each test waits for the first
 * load, then a button finishes the page with a result.
 */
package com.vivo.sdkplugin.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.vivo.sdkplugin.PluginTestCase;

import org.junit.Test;

public class UserProtocolPageTest extends PluginTestCase {
    private static final String PAGE = "com.vivo.sdkplugin.account.ui.UserProtocolPage";

    /**
     * The shadow's last loaded URL stays null until the page has picked its address, which is why
     * the tests poll it.
     */
    private static String loaded(Activity page) {
        return shadowOf((WebView) view(page, "web_layer_web")).getLastLoadedUrl();
    }

    @Test
    public void showsTheServersAddressAndAgreeHandsBackResult100() {
        Activity page = openPage(PAGE, "com.example.game");
        waitUntil(() -> loaded(page) != null);
        assertEquals("http://127.0.0.1:" + SERVER.getPort() + "/protocol.html", loaded(page));
        view(page, "vivo_agree_btn").performClick();
        assertTrue(page.isFinishing());
        assertEquals(100, shadowOf(page).getResultCode());
    }

    @Test
    public void fallsBackToTheFixedPageAndBackLeavesWithoutAgreeing() {
        // A down server must make the page load its fixed fallback instead.
        SERVER.down = true;
        Activity page = openPage(PAGE, "com.example.game");
        waitUntil(() -> loaded(page) != null);
        assertEquals("https://download0.sdk-vendor.example/pro/reg_pro_zh_CN.html", loaded(page));
        view(page, "titleLeftBtn").performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }
}
