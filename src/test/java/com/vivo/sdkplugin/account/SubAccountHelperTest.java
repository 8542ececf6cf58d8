/*
 * Drives SubAccountHelper's login entry points against accounts held by SERVER. Each
 * AccountCallback result is collected in outcomes and read in order through outcome. setUp
 * restores AccountManager first, because successful logins save the main and sub accounts into it.
 * SERVER holds a main account m1 with a password and a sub account s1 whose parent is m1. A
 * success yields the selected account and the account list; a failure yields a message and either
 * the typed account or null.
 */
package com.vivo.sdkplugin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.vivo.sdkplugin.PluginTestCase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SubAccountHelperTest extends PluginTestCase {
    private static final String PKG = "com.example.game";
    private Activity activity;
    private final List<Object[]> outcomes = new ArrayList<>();
    /**
     * onSuccess stores the account and its list, and onFailed stores the message and the account,
     * one entry per callback in arrival order.
     */
    private final AccountCallback callback = new AccountCallback() {
        @Override
        public void onSuccess(AccountInfo userInfo, ArrayList userInfoList) {
            outcomes.add(new Object[]{userInfo, userInfoList});
        }

        @Override
        public void onFailed(String message, AccountInfo userInfo) {
            outcomes.add(new Object[]{message, userInfo});
        }
    };

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManager.getInstance().init(app);
        waitUntil(AccountManager.getInstance()::isRestored);
        SERVER.accounts.put("m1", new JSONObject().put("openid", "m1").put("name", "alice").put("pwd", "secret").put("authtoken", "at-m1"));
        SERVER.accounts.put("s1", new JSONObject().put("openid", "s1").put("parentopenid", "m1").put("nickname", "alt").put("authtoken", "at-s1"));
    }

    /**
     * Waits until at least one result arrived and removes the oldest, so successive calls consume
     * results in the order they came.
     */
    private Object[] outcome() {
        waitUntil(() -> !outcomes.isEmpty());
        return outcomes.remove(0);
    }

    /**
     * Builds an account carrying only a name and password, as typed into the login panel.
     */
    private static AccountInfo typed(String name, String pwd) {
        AccountInfo info = new AccountInfo();
        info.setName(name);
        info.setPassword(pwd);
        return info;
    }

    @Test
    public void nameAndPasswordLoginBringsTheSelectedAccountAndItsList() {
        SubAccountHelper.loginWithPanel(activity, PKG, typed("alice", "secret"), null, callback, false);
        Object[] result = outcome();
        AccountInfo selected = (AccountInfo) result[0];
        assertEquals("m1", selected.getOpenId());
        assertEquals("secret", selected.getPassword());
        // The list holds two accounts, the main m1 and its sub s1. The sub is saved with its
        // parent, and the selected object is the very instance AccountManager now stores.
        assertEquals(2, ((ArrayList) result[1]).size());
        assertEquals("m1", AccountManager.getInstance().getUserInfo("s1").getParentOpenId());
        assertSame(selected, AccountManager.getInstance().getUserInfo("m1"));
        Map<String, String> sent = SERVER.lastRequest("/account/login");
        assertEquals("alice", sent.get("name"));
        assertEquals(PKG, sent.get("p_n"));

        AccountInfo wrong = typed("alice", "guess");
        // A wrong password fails with SERVER's message and hands back the same typed object, not a
        // copy from SERVER.
        SubAccountHelper.loginWithPanel(activity, PKG, wrong, null, callback, false);
        result = outcome();
        assertEquals("wrong password", result[0]);
        assertSame(wrong, result[1]);
    }

    @Test
    public void loginNeedingVerificationHidesProgressAndOpensTheVerifyPage() throws Exception {
        SERVER.accounts.get("m1").put("protect", "1").put("phonenum", "13800000000");
        List<String> hidden = new ArrayList<>();
        // With "protect" set and a phone number on file, login hides progress through the given
        // runnable and opens the verify page for result with request code 102. That page receives
        // openid, phone, name, password and a login code.
        SubAccountHelper.loginWithPanel(activity, PKG, typed("alice", "secret"), () -> hidden.add("hidden"), callback, false);
        waitUntil(() -> !hidden.isEmpty());
        ShadowActivity.IntentForResult jump = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(102, jump.requestCode);
        Intent intent = jump.intent;
        assertEquals("com.vivo.sdkplugin.account.ui.BindPhonePage", intent.getStringExtra("page"));
        assertEquals(PKG, intent.getStringExtra("pkgName"));
        assertEquals("7", intent.getStringExtra("pageType"));
        assertEquals("m1", intent.getStringExtra("openid"));
        assertEquals("13800000000", intent.getStringExtra("phonenum"));
        assertEquals("alice", intent.getStringExtra("name"));
        assertEquals("secret", intent.getStringExtra("pwd"));
        assertTrue(intent.getStringExtra("loginCode").startsWith("lc-"));
        // No callback fires here; the outcome is left to the opened page.
        assertTrue(outcomes.isEmpty());
    }

    @Test
    public void systemAccountLoginsFillTheServersGapsAndTellTheLoadListener() throws Exception {
        SERVER.accounts.put("m2", new JSONObject().put("openid", "m2").put("authtoken", "at-m2"));
        AccountInfo system = new AccountInfo();
        system.setOpenId("m2");
        system.setAuthToken("at-m2");
        system.setName("bob");
        system.setUserId("u2");
        // SERVER's m2 has no name or user id, so those values come from the system account passed
        // in.
        SubAccountHelper.login(activity, PKG, system, callback, false);
        AccountInfo selected = (AccountInfo) outcome()[0];
        assertEquals("bob", selected.getName());
        assertEquals("u2", selected.getUserId());

        List<String> loaded = new ArrayList<>();
        SubAccountHelper.loginSysAccount(activity, PKG, system, () -> loaded.add("loaded"), callback, false);
        assertEquals("m2", ((AccountInfo) outcome()[0]).getOpenId());
        // loginSysAccount runs the load listener once per call, on success and on failure alike;
        // here that is 1, then 2 after the stale-token call.
        assertEquals(1, loaded.size());
        system.setAuthToken("stale");
        SubAccountHelper.loginSysAccount(activity, PKG, system, () -> loaded.add("loaded"), callback, false);
        Object[] failed = outcome();
        assertEquals("authtoken invalid", failed[0]);
        // A stale token fails with SERVER's "authtoken invalid" message and a null account.
        assertNull(failed[1]);
        assertEquals(2, loaded.size());
    }

    @Test
    public void restoreReportsTheChosenSubAccount() {
        AccountInfo main = new AccountInfo();
        main.setOpenId("m1");
        main.setAuthToken("at-m1");
        // Restoring with main m1 selects m1 itself, so the report below carries the same openid as
        // subopenid.
        SubAccountHelper.requestSubAccount(app, PKG, main, callback, true);
        assertEquals("m1", ((AccountInfo) outcome()[0]).getOpenId());
        // The report is sent after the success callback, so it has to be awaited.
        waitUntil(() -> SERVER.lastRequest("/account/reportSubAccount") != null);
        Map<String, String> report = SERVER.lastRequest("/account/reportSubAccount");
        assertEquals("m1", report.get("openid"));
        assertEquals("m1", report.get("subopenid"));
        assertEquals(PKG, report.get("p_n"));
    }
}
