/*
 * Runnable that inserts one account as a new row of the shared accountinfo table. It opens the
 * database through SharedAccountDbHelper and copies each non-empty AccountInfo field into
 * ContentValues after passing it through AccountUtils.encode. It also tags the row with the owning
 * package in the pacakgefrom column. TransferAccountTask schedules it only for main, non-visitor
 * accounts.
 */
package com.vivo.sdkplugin.account.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountUtils;
import com.vivo.unionsdk.LogUtils;

/**
 * 添加账号
 */
final class AddAccountTask implements Runnable {
    final AccountInfo accountInfo;
    final Context context;
    final String packageName;

    AddAccountTask(Context context, AccountInfo accountInfo, String packageName) {
        this.context = context;
        this.accountInfo = accountInfo;
        this.packageName = packageName;
    }

    public final void run() {
        SharedAccountDbHelper dbHelper = SharedAccountDbHelper.getInstance(this.context, true);
        SQLiteDatabase writableDatabase;
        try {
            // Opening the database can throw; the task then logs the exception and returns without
            // inserting.
            writableDatabase = dbHelper != null ? dbHelper.getWritableDatabase() : null;
        } catch (Exception e) {
            LogUtils.warn("AccountShareModel", "addUserInfoToDatabase error." + e);
            return;
        }
        if (writableDatabase == null) {
            LogUtils.warn("AccountShareModel", "addUserInfoToDatabase, db is null.");
            return;
        }
        ContentValues contentValues = new ContentValues();
        // Empty fields are left out of the ContentValues, so those columns are not written at all
        // rather than stored as empty strings.
        String name = this.accountInfo.getName();
        if (!TextUtils.isEmpty(name)) {
            contentValues.put("name", AccountUtils.encode(name));
        }
        String token = this.accountInfo.getVivoToken();
        if (!TextUtils.isEmpty(token)) {
            contentValues.put("vivoToken", AccountUtils.encode(token));
        }
        String uuid = this.accountInfo.getUuid();
        if (!TextUtils.isEmpty(uuid)) {
            contentValues.put("uuid", AccountUtils.encode(uuid));
        }
        // visitor is always "1" or "0", so this column is always written.
        String visitor = this.accountInfo.isVisitor() ? "1" : "0";
        if (!TextUtils.isEmpty(visitor)) {
            contentValues.put("visitor", AccountUtils.encode(visitor));
        }
        String id = this.accountInfo.getId();
        if (!TextUtils.isEmpty(id)) {
            contentValues.put("id", AccountUtils.encode(id));
        }
        String openId = this.accountInfo.getOpenId();
        if (!TextUtils.isEmpty(openId)) {
            contentValues.put("openid", AccountUtils.encode(openId));
        }
        // Other apps can read the shared table, so the password stays in the app's own table.
        contentValues.putNull("pwd");
        String time = this.accountInfo.getLastLoginTime();
        if (!TextUtils.isEmpty(time)) {
            contentValues.put("time", AccountUtils.encode(time));
        }
        // Tagging the row with the encoded package lets DeleteAccountTask and TransferAccountTask
        // find it by openid plus package, since they encode their arguments the same way.
        if (!TextUtils.isEmpty(this.packageName)) {
            contentValues.put("pacakgefrom", AccountUtils.encode(this.packageName));
        }
        // insert returns the new row id, or -1 when the insert fails; in either case the result is
        // only logged.
        LogUtils.debug("AccountShareModel", "addUserInfoToDatabase, id = " + writableDatabase.insert("accountinfo", null, contentValues));
    }
}
