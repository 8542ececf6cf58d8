/*
 * Tests the change-password page against the fake server. The submit button stays disabled until
 * the old, new and confirm inputs pass validation. A successful change updates both the manager's
 * stored account and the server record. A wrong old password is only flagged after the server
 * replies, and it leaves the account unchanged. setUp runs before each test: it gives server and
 * client the same password "abc123" and logs c1 in for the package that every page is opened with.
 */
package com.vivo.sdkplugin.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.vivo.sdkplugin.PluginTestCase;
import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class ChangePwdActivityTest extends PluginTestCase {
    private static final String PKG = "com.example.game";
    private static final String PAGE = "com.vivo.sdkplugin.account.ui.ChangePwdActivity";
    private AccountManager manager;

    @Before
    public void setUp() throws Exception {
        manager = accountManager();
        SERVER.accounts.put("c1", new JSONObject().put("openid", "c1").put("name", "carol").put("pwd", "abc123")
                .put("vivotoken", "vt-c1").put("authtoken", "at-c1"));
        AccountInfo info = account("c1");
        info.setVivoToken("vt-c1");
        info.setPassword("abc123");
        // Makes c1 the logged-in client of PKG, so the page opened for PKG acts on c1, and the
        // tests read c1 back through this same manager.
        manager.loginClient(PKG, info);
    }

    /**
     * Fills the three inputs in order; the tests check the button state only after the confirm
     * field, the last one, is set.
     */
    private static void type(Activity page, String old, String fresh, String confirm) {
        ((EditText) view(page, "old_password_input")).setText(old);
        ((EditText) view(page, "new_password_input")).setText(fresh);
        ((EditText) view(page, "confirm_password_input")).setText(confirm);
    }

    @Test
    public void submitEnablesOnlyForValidInputAndAChangeIsStored() {
        Activity page = openPage(PAGE, PKG);
        TextView submit = view(page, "titleRightBtn");
        assertFalse(submit.isEnabled());
        // New and confirm differ, so submit stays disabled and the confirm field carries the
        // mismatch error checked below.
        type(page, "abc123", "newpass1", "newpass2");
        assertFalse(submit.isEnabled());
        assertEquals("The two passwords differ", ((EditText) view(page, "confirm_password_input")).getError().toString());
        // Even matching entries are refused here, so validation covers more than the new and
        // confirm fields agreeing.
        type(page, "abc123", "123456", "123456");
        assertFalse(submit.isEnabled());
        type(page, "abc123", "newpass1", "newpass1");
        assertTrue(submit.isEnabled());

        submit.performClick();
        // The change runs asynchronously and the page finishes once it succeeds, so waiting on
        // that comes before reading stored state.
        waitUntil(page::isFinishing);
        assertEquals("newpass1", manager.getUserInfo("c1").getPassword());
        // The client's auth token must equal whatever the server record holds after the change, so
        // a successful change also updates the stored token.
        assertEquals(SERVER.accounts.get("c1").optString("authtoken"), manager.getUserInfo("c1").getAuthToken());
        assertEquals("newpass1", SERVER.accounts.get("c1").optString("pwd"));
        assertEquals("password changed", lastToast());
    }

    @Test
    public void aWrongOldPasswordMarksItsField() {
        Activity page = openPage(PAGE, PKG);
        EditText old = view(page, "old_password_input");
        type(page, "wrong1", "newpass1", "newpass1");
        // There is no error before the click, because a wrong old password is only detected from
        // the server's reply.
        assertNull(old.getError());
        ((TextView) view(page, "titleRightBtn")).performClick();
        waitUntil(() -> old.getError() != null);
        assertEquals("The old password is wrong", old.getError().toString());
        assertEquals("old password wrong", lastToast());
        // On failure the page stays open and the stored password is still the one set in setUp.
        assertFalse(page.isFinishing());
        assertEquals("abc123", manager.getUserInfo("c1").getPassword());
    }
}
