/*
 * Runnable that deletes shared accountinfo rows for one account and package. It opens the writable
 * database through SharedAccountDbHelper and catches any exception, so a failure is only logged.
 */
package com.vivo.sdkplugin.account.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountUtils;
import com.vivo.unionsdk.LogUtils;

/**
 * 删除账号
 */
final class DeleteAccountTask implements Runnable {
    final AccountInfo accountInfo;
    final Context context;
    final String packageName;

    DeleteAccountTask(Context context, AccountInfo accountInfo, String packageName) {
        this.context = context;
        this.accountInfo = accountInfo;
        this.packageName = packageName;
    }

    public final void run() {
        try {
            SharedAccountDbHelper dbHelper = SharedAccountDbHelper.getInstance(this.context, true);
            SQLiteDatabase writableDatabase = dbHelper != null ? dbHelper.getWritableDatabase() : null;
            if (writableDatabase == null) {
                LogUtils.warn("AccountShareModel", "moveUserInfoToDatabase, db is null.");
                return;
            }
            // Both arguments pass through AccountUtils.encode, matching how AddAccountTask stores
            // them, so the equality match finds the rows. Every row with that openid and package
            // is removed, and the count is logged.
            LogUtils.debug("AccountShareModel", "deleteUserInfoFromDatabase, count = " + writableDatabase.delete("accountinfo", "openid=? and pacakgefrom=?", new String[]{AccountUtils.encode(this.accountInfo.getOpenId()), AccountUtils.encode(this.packageName)}));
        } catch (Exception e) {
            LogUtils.warn("AccountShareModel", "deleteUserInfoFromDatabase error." + e);
        }
    }
}
