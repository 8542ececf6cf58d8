/*
 * Checks the AccountManager instance against real storage. Accounts written through
 * AccountDbHelper and AccountShareModel are restored by init in the background. The tests then
 * cover field updates and their listeners, client login and logout broadcasts, and the token
 * exchange with SERVER. Every test must call init and wait for isRestored before it touches
 * accounts, because init returns before restoring finishes. Commands sent to a game are read back
 * as broadcast intents captured by Robolectric, and the per-package record is read from the
 * "VivoBaseAccount" shared preferences.
 */
package com.vivo.sdkplugin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.vivo.sdkplugin.PluginTestCase;
import com.vivo.sdkplugin.account.store.AccountDbHelper;
import com.vivo.sdkplugin.account.store.AccountShareModel;
import com.vivo.unionsdk.PermissionHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AccountManagerTest extends PluginTestCase {
    private static final String PKG = "com.example.game";
    private AccountManager manager;

    @Before
    public void setUp() {
        // Storage permission is granted first because AccountShareModel writes no shared rows
        // without it (see AccountShareModelTest), so restore would find no shared accounts.
        shadowOf(app).grantPermissions(PermissionHelper.STORAGE_PERMISSION);
        manager = AccountManager.getInstance();
    }

    private void init() {
        manager.init(app);
        waitUntil(manager::isRestored);
    }

    /**
     * Returns the latest broadcast sent through the app, or null when none was sent; every command
     * to a game is checked through it.
     */
    private Intent lastCommand() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    @Test
    public void initRestoresSharedThenStoredAccounts() throws Exception {
        AccountDbHelper.saveAccount(app, account("stored"));
        AccountShareModel.transferOrSaveAccount(app, account("shared"), PKG);
        sharedRows();
        manager.init(app);
        // Right after init the flag is still false, so restoring finishes later and the lookups
        // below must wait for it.
        assertFalse(manager.isRestored());
        waitUntil(manager::isRestored);
        assertEquals("name-stored", manager.getUserInfo("stored").getName());
        assertEquals("name-shared", manager.getUserInfo("shared").getName());
        assertEquals(2, manager.getAllUserInfos().size());
    }

    @Test
    public void updatesAreStoredAndToldOncePerRealChange() throws Exception {
        init();
        AccountInfo info = account("o1");
        info.setPhoneNum("13800000000");
        info.setName("13800000000");
        manager.loginClient(PKG, info);
        List<String> changes = new ArrayList<>();
        manager.addUserInfoListener(changes::add);

        // None of these three calls is a real change: the token equals the one account() gave o1,
        // the uuid is empty, and openid x is unknown. So no listener may fire.
        manager.updateAuthToken("o1", "auth-o1");
        manager.updateUuid("o1", "");
        manager.updateSk("x", "sk");
        assertTrue(changes.isEmpty());
        manager.updateAuthToken("o1", "auth-2");
        manager.updateUuid("o1", "uuid-1");
        manager.updateSk("o1", "sk-1");
        manager.updatePassword("o1", "pw-1");
        manager.updatePassword("o1", "pw-1");
        manager.updatePhoneNum("o1", "13900000000");
        manager.saveUserInfo(info);
        // Six notices come from six calls: token, uuid, sk, the first password, phone and
        // saveUserInfo. The repeated identical password adds none.
        assertEquals(Arrays.asList("o1", "o1", "o1", "o1", "o1", "o1"), changes);
        // The name had been set to the old phone number, so changing the number renames the
        // account as well.
        assertEquals("13900000000", info.getName());

        AccountInfo stored = storedAccounts().get(0);
        assertEquals("auth-2", stored.getAuthToken());
        assertEquals("sk-1", stored.getSk());
        assertEquals("pw-1", stored.getPassword());
        // The shared row keeps the uuid and the source package under the key "pacakgefrom", but
        // never the password.
        Map<String, String> shared = sharedRows().get(0);
        assertNull(shared.get("pwd"));
        assertEquals("uuid-1", shared.get("uuid"));
        assertEquals(PKG, shared.get("pacakgefrom"));

        // One removal clears the account from memory, the database and the shared rows together.
        manager.removeUserInfo(info, PKG);
        assertNull(manager.getUserInfo("o1"));
        assertTrue(storedAccounts().isEmpty());
        assertTrue(sharedRows().isEmpty());
    }

    @Test
    public void clientLoginLogoutAndCancel() throws Exception {
        init();
        List<String> events = new ArrayList<>();
        manager.addClientListener(new ClientListener() {
            @Override
            public void onClientLogin(String clientPkgName, AccountInfo userInfo) {
                events.add("login " + userInfo.getOpenId());
            }

            @Override
            public void onClientLogout(String clientPkgName) {
                events.add("logout");
            }
        });
        AccountInfo main = account("main");
        manager.saveUserInfo(main);
        AccountInfo sub = account("sub");
        sub.setParentOpenId("main");

        // Logging in a sub account makes its parent the current openid and copies the sub's login
        // time onto the main account. It also broadcasts a login command to PKG and records both
        // openids under keys prefixed with the package.
        manager.loginClient(PKG, sub);
        assertSame(sub, manager.getClientUserInfo(PKG));
        assertFalse(manager.isGameLoggedOut(PKG));
        assertEquals("main", manager.getCurrentOpenId());
        assertEquals(sub.getLoginTime(), main.getLoginTime());
        Intent login = lastCommand();
        assertEquals(PKG, login.getPackage());
        assertEquals("login", login.getStringExtra("command"));
        assertEquals("sub", login.getStringExtra("openid"));
        assertEquals("main", login.getStringExtra("mainopenid"));
        assertEquals("false", login.getStringExtra("restore"));
        SharedPreferences record = app.getSharedPreferences("VivoBaseAccount", 0);
        assertEquals("sub", record.getString(PKG + "_openid", null));
        assertEquals("main", record.getString(PKG + "_mainopenid", null));

        manager.logoutClient(PKG, 0);
        assertEquals("logout", lastCommand().getStringExtra("command"));
        assertEquals("0", lastCommand().getStringExtra("reason"));
        assertTrue(manager.isGameLoggedOut(PKG));
        assertNull(manager.getClientUserInfo(PKG));
        // A second logout for a game that is already logged out sends no broadcast at all.
        int sent = shadowOf(app).getBroadcastIntents().size();
        manager.logoutClient(PKG, 2);
        assertEquals(sent, shadowOf(app).getBroadcastIntents().size());

        manager.cancelLogin(PKG);
        assertEquals("loginCancel", lastCommand().getStringExtra("command"));
        // Only one login and one logout reached the client listener, so neither the repeated
        // logout nor the cancel notifies it.
        assertEquals(Arrays.asList("login sub", "logout"), events);
    }

    @Test
    public void restoreLogsInAndStoresTheExchangedToken() {
        init();
        AccountInfo info = account("r1");
        // Restoring broadcasts a login with restore "true" and sets the client account at once.
        // The token exchange with SERVER happens afterwards, so the vivo token is awaited.
        manager.restoreLoginState(PKG, info, null);
        assertEquals("true", lastCommand().getStringExtra("restore"));
        assertSame(info, manager.getClientUserInfo(PKG));
        waitUntil(() -> info.getVivoToken() != null);
        Map<String, String> sent = SERVER.lastRequest("/account/exchangeToken");
        assertEquals("r1", sent.get("openid"));
        assertEquals("auth-r1", sent.get("authtoken"));
        assertEquals(PKG, sent.get("p_n"));
        // The exchanged token is also written into the account database.
        assertEquals(info.getVivoToken(), storedAccounts().get(0).getVivoToken());
    }

    @Test
    public void restoreUsesTheRecordedMainTokenAndKeepsTheAccountWhenRefused() throws Exception {
        init();
        SERVER.accounts.put("r2", new JSONObject().put("authtoken", "recorded"));
        // A main auth token recorded for the package replaces the account's own token before the
        // exchange, and SERVER expects that recorded value for r2.
        app.getSharedPreferences("VivoBaseAccount", 0).edit().putString(PKG + "_mainauthtoken", "recorded").commit();
        AccountInfo info = account("r2");
        manager.restoreLoginState(PKG, info, null);
        assertEquals("recorded", info.getAuthToken());
        waitUntil(() -> info.getVivoToken() != null);

        AccountInfo refused = account("r2");
        app.getSharedPreferences("VivoBaseAccount", 0).edit().clear().commit();
        // With the record cleared and another package, the exchange sends r2's own token
        // "auth-r2", which SERVER does not accept.
        manager.restoreLoginState("com.example.other", refused, null);
        waitUntil(() -> SERVER.lastRequest("/account/exchangeToken").get("authtoken").equals("auth-r2"));
        // The pause and the trivial wait give the refused reply time to be handled before checking
        // that no token was set and that the account is still kept.
        Thread.sleep(100);
        waitUntil(() -> true);
        assertNull(refused.getVivoToken());
        assertNotNull(manager.getUserInfo("r2"));
    }
}
