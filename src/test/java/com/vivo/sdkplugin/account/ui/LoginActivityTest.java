/*
 * Tests the login page and the account chooser against the fake server, with the SIM state set to
 * absent in setUp. Every completed login is checked the same way in assertLoggedIn: the page
 * finishes, the manager holds l1 as the client of the package, and the last broadcast carries the
 * "login" command. A cancel sends "loginCancel" instead. Other cases cover automatic login from a
 * remembered openid, the history popup, a login that passes through a phone page started for a
 * result, and the activation report, which is sent once per package.
 */
package com.vivo.sdkplugin.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vivo.sdkplugin.PluginTestCase;
import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.unionsdk.ResourceHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

public class LoginActivityTest extends PluginTestCase {
    private static final String PKG = "com.example.game";
    private static final String PAGE = "com.vivo.sdkplugin.account.ui.LoginActivity";
    private AccountManager manager;

    @Before
    public void setUp() throws Exception {
        manager = accountManager();
        // Set before any page opens, so every test starts without a SIM.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        SERVER.accounts.put("l1", new JSONObject().put("openid", "l1").put("name", "lee").put("pwd", "pw1234").put("authtoken", "auth-l1"));
    }

    /**
     * Reads the "command" extra of the most recent broadcast; with no broadcast sent yet, get(-1)
     * throws, so call it only after an action that broadcasts.
     */
    private String lastCommand() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1).getStringExtra("command");
    }

    /**
     * Asserts the button is enabled before clicking, so a caller passing inputs the page rejects
     * fails here instead of the click doing nothing.
     */
    private static void typeAndLogin(Activity page, String name, String pwd) {
        ((EditText) view(page, "vivo_login_account_input")).setText(name);
        ((EditText) view(page, "vivo_login_pwd_input")).setText(pwd);
        assertTrue(view(page, "vivo_login_btn").isEnabled());
        view(page, "vivo_login_btn").performClick();
    }

    private void assertLoggedIn(Activity page) {
        waitUntil(page::isFinishing);
        assertEquals("l1", manager.getClientUserInfo(PKG).getOpenId());
        assertEquals("login", lastCommand());
    }

    @Test
    public void nameAndPasswordLogin() {
        Activity page = openPage(PAGE, PKG);
        assertFalse(view(page, "vivo_login_btn").isEnabled());
        ((EditText) view(page, "vivo_login_account_input")).setText("lee");
        // A name alone does not enable login; the password is needed too.
        assertFalse(view(page, "vivo_login_btn").isEnabled());
        typeAndLogin(page, "lee", "wrong");
        waitUntil(() -> "wrong password".equals(lastToast()));
        assertFalse(page.isFinishing());
        typeAndLogin(page, "lee", "pw1234");
        assertLoggedIn(page);
    }

    @Test
    public void knownAccountLogsInWithoutTyping() throws Exception {
        typeAndLogin(openPage(PAGE, PKG), "lee", "pw1234");
        waitUntil(() -> manager.getClientUserInfo(PKG) != null);
        // Runs pending tasks and rebuilds the plugin, then fetches the manager again, so the next
        // page sees only what the first login left stored.
        drainTasks();
        setUpPlugin();
        manager = accountManager();
        // A remembered openid logs in without typing, and the token exchange sends the stored auth
        // token, checked below.
        Activity page = openPage(PAGE, PKG, "lastLoginOpenId", "l1");
        assertLoggedIn(page);
        assertEquals("auth-l1", SERVER.lastRequest("/account/exchangeToken").get("authtoken"));

        // requestNotAutoLogin wins over the remembered openid: the form stays open, prefilled with
        // the switchAccount name.
        Activity form = openPage(PAGE, PKG, "lastLoginOpenId", "l1", "requestNotAutoLogin", "true", "switchAccount", "sam");
        assertEquals("sam", ((EditText) view(form, "vivo_login_account_input")).getText().toString());
        assertFalse(form.isFinishing());
    }

    @Test
    public void historyListsTheOtherStoredAccounts() {
        for (String openId : new String[]{"h1", "h2", "h3"}) {
            manager.saveUserInfo(account(openId));
        }
        // Three accounts are stored and the input holds name-h2, so the popup lists only the other
        // two.
        Activity page = openPage(PAGE, PKG, "requestNotAutoLogin", "true", "switchAccount", "name-h2");
        view(page, "vivo_login_history_btn").performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        LinearLayout list = popup.getContentView().findViewById(ResourceHelper.getIdentifier("vivo_his_listview", "id"));
        assertEquals(2, list.getChildCount());
        TextView first = list.getChildAt(0).findViewById(ResourceHelper.getIdentifier("vivo_his_item_name", "id"));
        assertFalse("name-h2".equals(first.getText().toString()));
        // Picking a row copies its name into the account input and closes the popup.
        list.getChildAt(0).performClick();
        assertEquals(first.getText().toString(), ((EditText) view(page, "vivo_login_account_input")).getText().toString());
        assertFalse(popup.isShowing());
    }

    @Test
    public void verifiedLoginFinishesWithThePhonePagesResult() throws Exception {
        SERVER.accounts.get("l1").put("protect", "1").put("phonenum", "13800000005");
        Activity page = openPage(PAGE, PKG);
        typeAndLogin(page, "lee", "pw1234");
        // For a protected account with a phone number, a correct password starts another page for
        // a result instead of finishing the login.
        ShadowActivity.IntentForResult next = waitFor(page);
        assertEquals(102, next.requestCode);
        assertEquals("7", next.intent.getStringExtra("pageType"));
        assertEquals("com.vivo.sdkplugin.account.ui.BindPhonePage", next.intent.getStringExtra("page"));
        // Returning result code 100 with the account extras completes the login the same way a
        // direct one does.
        shadowOf(page).receiveResult(next.intent, 100, new Intent().putExtra("openid", "l1").putExtra("name", "lee")
                .putExtra("pwd", "pw1234").putExtra("authtoken", "auth-l1"));
        assertLoggedIn(page);
    }

    private static ShadowActivity.IntentForResult waitFor(Activity page) {
        // A one-element array lets the lambda store the intent it found, since a lambda may only
        // capture effectively final locals; polling covers a start that happens after the login
        // request returns.
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (next[0] = shadowOf(page).getNextStartedActivityForResult()) != null);
        return next[0];
    }

    @Test
    public void backCancelsAndActivationIsReportedOncePerPackage() {
        String pkg = "com.example.activate";
        Activity page = openPage(PAGE, pkg);
        // Back on the login page finishes it and broadcasts loginCancel.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals("loginCancel", lastCommand());
        openPage(PAGE, pkg);
        // pkg is opened twice and a second package is opened flagged as already activated; the
        // assertions below expect exactly one report in total, naming pkg.
        openPage(PAGE, "com.example.other", "isActivate", "true");
        waitUntil(() -> pkg.equals(SERVER.lastRequest("/report/activate").get("p_n")));
        waitUntil(() -> true);
        // Locks the request list while counting, so it cannot change during the stream.
        synchronized (SERVER.requests) {
            assertEquals(1, SERVER.requests.stream().filter(r -> r.get("path").equals("/report/activate")).count());
        }
    }

    @Test
    public void accountChooserLogsThePickedAccountIn() {
        AccountInfo stored = account("l1");
        manager.saveUserInfo(stored);
        String chooser = "com.vivo.sdkplugin.account.ui.AccountDialog";
        Activity page = openPage(chooser, PKG);
        ((LinearLayout) view(page, "vivo_account_dialog_list")).getChildAt(0).performClick();
        assertLoggedIn(page);

        boolean[] notified = new boolean[1];
        // The listener records the flag it is called with; picking the already logged-in account
        // again must notify it with true and finish the chooser.
        manager.addLoginStateListener(force -> notified[0] = force);
        Activity again = openPage(chooser, PKG);
        ((LinearLayout) view(again, "vivo_account_dialog_list")).getChildAt(0).performClick();
        assertTrue(notified[0] && again.isFinishing());
    }
}
