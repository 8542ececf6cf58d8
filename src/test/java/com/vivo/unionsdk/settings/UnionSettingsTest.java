/*
 * Tests the settings entry points that run when a client app launches or logs in. Clients are
 * installed into Robolectric's package manager with appType and appId metadata. The test server's
 * request log shows which config, login, report and pop-up requests went out. Each test first
 * waits for the account manager to restore its state.
 */
package com.vivo.unionsdk.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.vivo.sdkplugin.PluginTestCase;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.unionsdk.UnionConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.Map;

public class UnionSettingsTest extends PluginTestCase {
    private UnionSettings settings;

    @Before
    public void setUp() {
        settings = UnionSettings.getInstance(app);
        AccountManager.getInstance().init(app);
        // The settings calls below need the restored accounts, so setup waits for them.
        waitUntil(AccountManager.getInstance()::isRestored);
    }

    /**
     * The settings read the appType metadata. The appId is "app-" plus the package name, which the
     * report check expects.
     */
    private void installClient(String pkgName, int appType) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkgName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkgName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("plugin.appType", appType);
        info.applicationInfo.metaData.putString("plugin.appId", "app-" + pkgName);
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Counts the config requests sent for one package, matched by the p_n parameter.
     */
    private long configRequests(String pkgName) {
        synchronized (SERVER.requests) {
            return SERVER.requests.stream().filter(r -> "/config".equals(r.get("path")) && pkgName.equals(r.get("p_n"))).count();
        }
    }

    @Test
    public void launchRequestsConfigOnlyWhenDue() {
        installClient("com.example.due", 0);
        installClient("com.example.other", 1);
        settings.onClientLaunch("com.example.due");
        // The first launch fetches config and pushes the next config time past now, so the second
        // launch of the same client sends nothing. The appType 1 client sends no config request at
        // all.
        waitUntil(() -> UnionConfig.getInstance(app).getNextConfigTime("com.example.due") > System.currentTimeMillis());
        settings.onClientLaunch("com.example.due");
        settings.onClientLaunch("com.example.other");
        waitUntil(() -> true);
        assertEquals(1, configRequests("com.example.due"));
        assertEquals(0, configRequests("com.example.other"));
    }

    @Test
    public void clientLoginStoresItsDataAndReportsTheLogin() throws Exception {
        String pkg = "com.example.login";
        installClient(pkg, 0);
        AccountManager.getInstance().loginClient(pkg, account("o1"));
        // Logging in the account alone stores no login info; onClientLogin is what stores it.
        assertNull(settings.getLoginInfo(pkg));
        settings.onClientLogin(pkg, "{\"openid\":\"o1\",\"authtoken\":\"t1\"}", false);
        assertEquals("t1", ((JSONObject) settings.getLoginInfo(pkg).getData()).getString("authtoken"));
        waitUntil(() -> UnionConfig.getInstance(app).getNextUserConfigTime("o1") > 0);
        Map<String, String> login = SERVER.lastRequest("/client/login");
        assertEquals("o1", login.get("uid"));
        // The login request names the package with a _game suffix, and the report sends the
        // installed appId with visitor 0.
        assertEquals(pkg + "_game", login.get("packageName"));
        Map<String, String> report = SERVER.lastRequest("/client/report");
        assertEquals("app-" + pkg, report.get("appId"));
        assertEquals("0", report.get("visitor"));
        assertEquals("o1", SERVER.lastRequest("/acts/login").get("openid"));
        assertEquals("o1", SERVER.lastRequest("/config").get("openid"));

        // Unparseable data with the flag set clears the stored info and sends no second config
        // request.
        settings.onClientLogin(pkg, "not json", true);
        assertNull(settings.getLoginInfo(pkg));
        assertTrue(configRequests(pkg) == 1);
    }

    @Test
    public void clientLoginWithNoKnownAccountIsStillMarked() {
        // Even with no known account, the login sets hasLogin in the union_config preferences.
        settings.onClientLogin("com.example.nobody", "{}", false);
        assertTrue(app.getSharedPreferences("union_config", 0).getBoolean("hasLogin", false));
    }
}
