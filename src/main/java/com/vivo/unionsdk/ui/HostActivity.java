/*
 * Builds a page from the Intent extras and forwards the Activity's lifecycle, back key and results
 * to it. onCreate first prepares resources and the account managers, copies the extras into a map,
 * and creates the page reflectively. If creation fails, the Activity finishes and page stays null,
 * so every later hook skips the page. Every hook calls super before the page, except
 * onBackPressed, which asks the page first.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.sdkplugin.account.JumpManager;
import com.vivo.unionsdk.LogUtils;
import com.vivo.unionsdk.ResourceHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The one Activity of the plug-in. It opens the page class named by the extra "page", with the
 * extras, the client package "pkgName" among them, as the page's params, and hands the page its
 * lifecycle, the back key and activity results.
 */
public class HostActivity extends Activity {
    private BasePage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the page is built, because pages inflate layouts and find views through
        // ResourceHelper.
        ResourceHelper.init(getApplicationContext());
        AccountManager.getInstance().init(this);
        JumpManager.getInstance().init(this);
        // With no extras the map stays empty, "page" is null, Class.forName throws, and the catch
        // below closes the Activity.
        Map<String, Object> params = new HashMap<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                params.put(key, extras.get(key));
            }
        }
        try {
            // The page class needs a public constructor taking (Activity, Map), since
            // getConstructor finds only public ones. A class that is not a BasePage fails the cast
            // with ClassCastException, which the RuntimeException branch also catches.
            page = (BasePage) Class.forName((String) params.get("page")).getConstructor(Activity.class, Map.class).newInstance(this, params);
        } catch (ReflectiveOperationException | RuntimeException e) {
            LogUtils.error("HostActivity", "no page for " + params.get("page"), e);
            finish();
            // Returning here skips setupOrientation and onCreate, and page remains null for every
            // other hook.
            return;
        }
        // Orientation is requested before the page's onCreate, so the layout it builds is already
        // in the chosen orientation.
        page.setupOrientation();
        page.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (page != null) {
            page.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (page != null) {
            page.onPause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (page != null) {
            page.onRestart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (page != null) {
            page.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back action, closing the Activity, runs when there is no page or the page
        // returns false.
        if (page == null || !page.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }
}
