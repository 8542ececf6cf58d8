/*
 * Checks AccountShareModel's shared rows, which hold accounts for several packages. A save writes
 * one row per account, tagged with its source package. Visitor accounts and passwords are left
 * out. loadSdAccountInfo imports rows into the account database and reports each openid, and a
 * delete only removes the row for its source package. Without storage permission nothing is
 * written, and loading reports a single null.
 */
package com.vivo.sdkplugin.account.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.vivo.sdkplugin.PluginTestCase;
import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.unionsdk.PermissionHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccountShareModelTest extends PluginTestCase {

    @Test
    public void savesTransfersLoadsAndDeletesSharedAccounts() throws Exception {
        shadowOf(app).grantPermissions(PermissionHelper.STORAGE_PERMISSION);
        AccountInfo info = account("s1");
        info.setVivoToken("vt-1");
        info.setPassword("pw-1");
        AccountShareModel.transferOrSaveAccount(app, info, "com.example.a");
        assertEquals(1, sharedRows().size());
        // Saving the same account again adds no second row, and the visitor below adds none
        // either.
        AccountShareModel.transferOrSaveAccount(app, info, "com.example.a");
        AccountInfo visitor = account("v1");
        visitor.setVisitor(true);
        AccountShareModel.transferOrSaveAccount(app, visitor, "com.example.a");
        info.setPassword("pw-2");
        // saveAccountInfo updates the existing row; the vivo token is kept, and the new password
        // is still not written.
        AccountShareModel.saveAccountInfo(app, info);
        List<Map<String, String>> rows = sharedRows();
        assertEquals(1, rows.size());
        assertEquals("s1", rows.get(0).get("openid"));
        assertEquals("com.example.a", rows.get(0).get("pacakgefrom"));
        assertEquals("vt-1", rows.get(0).get("vivoToken"));
        assertNull(rows.get(0).get("pwd"));

        List<String> loaded = new ArrayList<>();
        // Loading runs in the background and reports each imported openid; the imported account
        // has no password because the row had none.
        AccountShareModel.loadSdAccountInfo(app, loaded::add);
        waitUntil(() -> !loaded.isEmpty());
        assertEquals("s1", loaded.get(0));
        AccountInfo imported = storedAccounts().get(0);
        assertEquals("name-s1", imported.getName());
        assertNull(imported.getPassword());

        // A delete names a package; "com.example.b" did not write the row, so it stays until
        // "com.example.a" deletes it.
        AccountShareModel.deleteAccountInfo(app, info, "com.example.b");
        assertEquals(1, sharedRows().size());
        AccountShareModel.deleteAccountInfo(app, info, "com.example.a");
        assertTrue(sharedRows().isEmpty());
    }

    @Test
    public void refusesWithoutStoragePermission() throws Exception {
        AccountShareModel.transferOrSaveAccount(app, account("s2"), "com.example.a");
        assertTrue(sharedRows().isEmpty());
        List<String> loaded = new ArrayList<>();
        AccountShareModel.loadSdAccountInfo(app, loaded::add);
        // Without permission, loading calls back once, at once, with null instead of an openid.
        assertEquals(1, loaded.size());
        assertNull(loaded.get(0));
    }
}
