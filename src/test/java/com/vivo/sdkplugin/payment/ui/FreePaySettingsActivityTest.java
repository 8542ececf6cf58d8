/*
 * Checks the free-pay switch page. Turning the switch on asks the test server for sign parameters
 * using the logged-in client account's token. The switch then settles on whether the server
 * reports that account as signed, and a signed state is handed back to the caller as the isSign
 * result extra.
 */
package com.vivo.sdkplugin.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CompoundButton;

import com.vivo.sdkplugin.PluginTestCase;
import com.vivo.sdkplugin.account.AccountInfo;

import org.json.JSONObject;
import org.junit.Test;

public class FreePaySettingsActivityTest extends PluginTestCase {
    private static final String PKG = "com.example.game";
    private static final String PAGE = "com.vivo.sdkplugin.payment.ui.FreePaySettingsActivity";

    @Test
    public void theSwitchLoadsTheSignParamsAndHandsTheSignStateBack() throws Exception {
        SERVER.accounts.put("f1", new JSONObject().put("openid", "f1").put("vivotoken", "vt-f1"));
        AccountInfo info = account("f1");
        info.setVivoToken("vt-f1");
        accountManager().loginClient(PKG, info);
        // isSign "2" opens the page with the switch off, as the next assertion shows.
        Activity page = openPage(PAGE, PKG, "isSign", "2");
        CompoundButton freePay = view(page, "vivo_free_pay_switch");
        assertFalse(freePay.isChecked());
        freePay.performClick();
        // The click turns the switch on. It returns to off once the unsigned answer arrives, and
        // no result intent is set.
        waitUntil(() -> !freePay.isChecked());
        assertEquals("The free-pay contract is not signed yet", lastToast());
        assertEquals("vt-f1", SERVER.lastRequest("/pay/freePay/signParams").get("vivotoken"));
        assertNull(shadowOf(page).getResultIntent());

        // Once the server marks f1 signed, the same click stays on and returns isSign true.
        SERVER.freePaySigned.add("f1");
        freePay.performClick();
        waitUntil(() -> "Free pay is on".equals(lastToast()));
        assertTrue(freePay.isChecked());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("isSign", false));
    }

    @Test
    public void aFailedLoadTurnsTheSwitchOffAndShowsTheError() {
        // No account is logged in for PKG here; the server answers with the token error and the
        // switch falls back to off.
        Activity page = openPage(PAGE, PKG, "isSign", "2");
        CompoundButton freePay = view(page, "vivo_free_pay_switch");
        freePay.performClick();
        waitUntil(() -> "vivotoken invalid".equals(lastToast()));
        assertFalse(freePay.isChecked());
    }
}
