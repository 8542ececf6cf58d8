/*
 * Opens BindPhonePage through openPage with a "pageType" extra while account b1 is logged in for
 * PKG and mirrored in SERVER. Type "1" binds a phone and type "4" binds an email. Type "2" checks
 * the current phone and then starts type "3" with a pcode, and type "7" returns the verified
 * account as the page result. sendAndTypeCode and finishAndWait share the steps of asking for a
 * code and confirming it.
 */
package com.vivo.sdkplugin.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vivo.sdkplugin.PluginTestCase;
import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

public class BindPhonePageTest extends PluginTestCase {
    private static final String PKG = "com.example.game";
    private static final String PAGE = "com.vivo.sdkplugin.account.ui.BindPhonePage";
    private AccountManager manager;

    @Before
    public void setUp() throws Exception {
        manager = accountManager();
        // The account exists both in SERVER and logged in to the manager, so the page can read its
        // current phone and vivo token and SERVER can check them.
        SERVER.accounts.put("b1", new JSONObject().put("openid", "b1").put("name", "bea").put("pwd", "pw1234")
                .put("vivotoken", "vt-b1").put("phonenum", "13800000002"));
        AccountInfo info = account("b1");
        info.setVivoToken("vt-b1");
        info.setPassword("pw1234");
        info.setPhoneNum("13800000002");
        manager.loginClient(PKG, info);
    }

    /** Types the account, asks for a code, and types the code the stand-in sent to it. */
    private static void sendAndTypeCode(Activity page, String account) {
        ((EditText) view(page, "phone_num_input")).setText(account);
        // The wait ends once SERVER recorded a code and the button was disabled by the countdown,
        // so the code typed next is the one just sent.
        view(page, "get_verify_code").performClick();
        waitUntil(() -> SERVER.sentCodes.containsKey(account) && !((Button) view(page, "get_verify_code")).isEnabled());
        ((EditText) view(page, "phone_num_verify_input")).setText(SERVER.sentCodes.get(account));
    }

    /**
     * The confirm button must already be enabled by valid input; the page has to finish with
     * result code 100.
     */
    private static void finishAndWait(Activity page) {
        TextView done = view(page, "titleRightBtn");
        assertTrue(done.isEnabled());
        done.performClick();
        waitUntil(page::isFinishing);
        assertEquals(100, shadowOf(page).getResultCode());
    }

    @Test
    public void bindingAPhoneChecksTheCodeAndStoresTheNumber() {
        Activity page = openPage(PAGE, PKG, "pageType", "1");
        assertEquals("Bind phone number", ((TextView) view(page, "vivo_bind_phone_title_main")).getText().toString());
        ((EditText) view(page, "phone_num_input")).setText("123");
        view(page, "get_verify_code").performClick();
        // An invalid number is refused with a toast before any code is requested.
        assertEquals("Please enter a valid phone number", lastToast());

        sendAndTypeCode(page, "13900000002");
        assertEquals("Resend in 60s", ((Button) view(page, "get_verify_code")).getText().toString());
        ((EditText) view(page, "phone_num_verify_input")).setText("12");
        view(page, "titleRightBtn").performClick();
        // A code shorter than six digits is refused locally with a toast.
        assertEquals("Please enter the 6-digit code", lastToast());
        ((EditText) view(page, "phone_num_verify_input")).setText(SERVER.sentCodes.get("13900000002"));
        finishAndWait(page);
        assertEquals("13900000002", manager.getUserInfo("b1").getPhoneNum());
        // The new number reaches both the local account and SERVER.
        assertEquals("13900000002", SERVER.accounts.get("b1").optString("phonenum"));
    }

    @Test
    public void bindingAnEmailRefusesAMalformedAddress() {
        Activity page = openPage(PAGE, PKG, "pageType", "4");
        ((EditText) view(page, "phone_num_input")).setText("bea@example");
        view(page, "get_verify_code").performClick();
        // An address without a domain suffix is refused before a code is sent.
        assertEquals("Please enter a valid email address", lastToast());
        sendAndTypeCode(page, "bea@example.com");
        finishAndWait(page);
        assertEquals("bea@example.com", manager.getUserInfo("b1").getEmail());
    }

    @Test
    public void changingThePhoneKeepsItsCountdownAndGoesOnWithThePcode() {
        Activity before = openPage(PAGE, PKG, "pageType", "2");
        EditText phone = view(before, "phone_num_input");
        assertEquals("13800000002", phone.getText().toString());
        // Type "2" fills in the current phone and locks it for editing.
        assertFalse(phone.isEnabled());
        view(before, "get_verify_code").performClick();
        waitUntil(() -> SERVER.sentCodes.containsKey("13800000002") && !((Button) view(before, "get_verify_code")).isEnabled());
        // Ten seconds pass before the page closes; the reopened page shows 50s and a disabled
        // button, so the countdown outlives the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        before.finish();

        Activity again = openPage(PAGE, PKG, "pageType", "2");
        Button getCode = view(again, "get_verify_code");
        assertFalse(getCode.isEnabled());
        assertEquals("Resend in 50s", getCode.getText().toString());
        ((EditText) view(again, "phone_num_verify_input")).setText(SERVER.sentCodes.get("13800000002"));
        finishAndWait(again);
        Intent next = shadowOf(again).getNextStartedActivity();
        // Confirming the current phone starts the page again as type "3", carrying a pcode for the
        // next step.
        assertEquals("3", next.getStringExtra("pageType"));
        String pcode = next.getStringExtra("pcode");
        assertNotNull(pcode);

        Activity after = openPage(PAGE, PKG, "pageType", "3", "pcode", pcode);
        // The new-phone step starts with a fresh button instead of the running countdown from the
        // first step.
        assertTrue(((Button) view(after, "get_verify_code")).getText().toString().startsWith("Get"));
        sendAndTypeCode(after, "13900000003");
        finishAndWait(after);
        assertEquals("13900000003", manager.getUserInfo("b1").getPhoneNum());
    }

    @Test
    public void protectionCheckHandsTheVerifiedAccountBack() throws Exception {
        SERVER.accounts.get("b1").put("protect", "1").put("authtoken", "at-b1");
        // SERVER marks b1 protected and maps login code "lc-1" to it, matching what
        // SubAccountHelper puts in the verify intent.
        SERVER.loginCodes.put("lc-1", "b1");
        Activity page = openPage(PAGE, PKG, "pageType", "7", "openid", "b1", "phonenum", "13800000002",
                "loginCode", "lc-1", "name", "bea", "pwd", "pw1234");
        sendAndTypeCode(page, "13800000002");
        finishAndWait(page);
        // The result carries the openid, the password passed in, and the auth token SERVER
        // returned for b1.
        Intent result = shadowOf(page).getResultIntent();
        assertEquals("b1", result.getStringExtra("openid"));
        assertEquals("pw1234", result.getStringExtra("pwd"));
        assertEquals("at-b1", result.getStringExtra("authtoken"));
    }
}
