/*
 * Tests the three-step password recovery page: account lookup, code check, then a new password.
 * Each step is a layout made visible in turn, and the title's right button acts as "next" for the
 * last two steps. Codes are read from the fake server's sentCodes map, keyed by the account's
 * phone number. Back steps one layout back and finishes the page only from the first step.
 */
package com.vivo.sdkplugin.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vivo.sdkplugin.PluginTestCase;

import org.json.JSONObject;
import org.junit.Test;

public class FindPwdActivityTest extends PluginTestCase {
    private static final String PHONE = "13800000001";

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both return false.
     */
    private static boolean shown(Activity page, String layout) {
        return view(page, layout).getVisibility() == View.VISIBLE;
    }

    @Test
    public void recoveryGoesThroughAccountCodeAndNewPassword() throws Exception {
        accountManager();
        SERVER.accounts.put("f1", new JSONObject().put("openid", "f1").put("name", "frank").put("phonenum", PHONE).put("pwd", "old123"));
        Activity page = openPage("com.vivo.sdkplugin.account.ui.FindPwdActivity", "com.example.game");
        TextView title = view(page, "vivo_find_title_view");
        TextView next = view(page, "vivo_find_title_right_btn");
        EditText code = view(page, "phone_num_verify_input");
        assertTrue(shown(page, "vivo_find_account_total_layout"));
        // On the account step the title button is hidden, because that step has its own next
        // button.
        assertEquals(View.INVISIBLE, next.getVisibility());

        ((EditText) view(page, "vivo_find_account_input")).setText("frank");
        view(page, "vivo_find_account_next_btn").performClick();
        // Sending the code is asynchronous, so the test waits first for the server to record it
        // and then for the resend button to become disabled.
        waitUntil(() -> SERVER.sentCodes.containsKey(PHONE));
        waitUntil(() -> !((Button) view(page, "get_verify_code")).isEnabled());
        assertTrue(shown(page, "vivo_find_verify_total_layout"));
        // The phone number keeps its first three and last four digits: 13800000001 becomes
        // 138****0001.
        assertEquals("138****0001", ((TextView) view(page, "phone_num_tip")).getText().toString());
        assertEquals("Resend in 60s", ((Button) view(page, "get_verify_code")).getText().toString());

        next.performClick();
        assertEquals("Please enter the code", lastToast());
        // A non-numeric code still enables next; its format is only checked on click and is
        // reported by toast.
        code.setText("12a");
        assertTrue(next.isEnabled());
        next.performClick();
        assertEquals("The code is 6 digits", lastToast());
        // Picks a six-digit code that surely differs from the sent one, so the server rejects it
        // whatever code it generated.
        code.setText("000000".equals(SERVER.sentCodes.get(PHONE)) ? "000001" : "000000");
        next.performClick();
        waitUntil(() -> "wrong code".equals(lastToast()));

        code.setText(SERVER.sentCodes.get(PHONE));
        next.performClick();
        waitUntil(() -> shown(page, "vivo_find_set_pwd_total_layout"));
        assertEquals("Set a new password", title.getText().toString());
        // Back from the set-password step returns to verification, and the code must be submitted
        // again to move forward.
        page.onBackPressed();
        assertTrue(shown(page, "vivo_find_verify_total_layout"));
        code.setText(SERVER.sentCodes.get(PHONE));
        next.performClick();
        waitUntil(() -> shown(page, "vivo_find_set_pwd_total_layout"));

        // On the set-password step next stays disabled until both new-password inputs hold the
        // same value.
        assertFalse(next.isEnabled());
        ((EditText) view(page, "vivo_find_new_pwd_input")).setText("newpw123");
        ((EditText) view(page, "vivo_find_confirm_pwd_input")).setText("newpw123");
        assertTrue(next.isEnabled());
        next.performClick();
        waitUntil(() -> "newpw123".equals(SERVER.accounts.get("f1").optString("pwd")));
        waitUntil(() -> "Your new password is set".equals(lastToast()));
        // After success, the first back returns to the account step and only a second back
        // finishes the page.
        page.onBackPressed();
        assertTrue(shown(page, "vivo_find_account_total_layout"));
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
        // Runs what is still queued on the main looper, so work posted while the page finishes is
        // done inside this test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aShortRecoveryAddressShowsAsItIs() throws Exception {
        accountManager();
        SERVER.accounts.put("f2", new JSONObject().put("openid", "f2").put("name", "gina").put("email", "g@x.cn"));
        Activity page = openPage("com.vivo.sdkplugin.account.ui.FindPwdActivity", "com.example.game");
        ((EditText) view(page, "vivo_find_account_input")).setText("gina");
        view(page, "vivo_find_account_next_btn").performClick();
        waitUntil(() -> shown(page, "vivo_find_verify_total_layout"));
        // This short address is shown unmasked, unlike the phone number above.
        assertEquals("g@x.cn", ((TextView) view(page, "phone_num_tip")).getText().toString());
    }
}
