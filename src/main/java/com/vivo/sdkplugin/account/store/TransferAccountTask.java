/*
 * Runnable that replaces the shared accountinfo row held for one account and package. It queries
 * by encoded openid and package, and if a row exists it asks AccountShareModel.deleteAccountInfo
 * to remove it. It then queues an AddAccountTask to write the current data. Both follow-up steps
 * are handed to TaskExecutor rather than run here.
 */
package com.vivo.sdkplugin.account.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountUtils;
import com.vivo.unionsdk.LogUtils;
import com.vivo.unionsdk.PermissionHelper;

/**
 * 更新或添加账户
 */
final class TransferAccountTask implements Runnable {
    final AccountInfo accountInfo;
    final Context context;
    final String packageName;

    TransferAccountTask(Context context, AccountInfo accountInfo, String packageName) {
        this.context = context;
        this.accountInfo = accountInfo;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            SharedAccountDbHelper dbHelper = SharedAccountDbHelper.getInstance(this.context, false);
            if (dbHelper != null) {
                database = dbHelper.getReadableDatabase();
            }
            if (database == null) {
                LogUtils.warn("AccountShareModel", "transIdOrAddToDatabase, db is null.");
                return;
            }
            // The arguments are encoded the same way AddAccountTask writes these columns, so an
            // existing row for this package is found.
            cursor = database.query("accountinfo", null, "openid=? and pacakgefrom=?", new String[]{AccountUtils.encode(this.accountInfo.getOpenId()), AccountUtils.encode(this.packageName)}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                // deleteAccountInfo applies its own checks and queues nothing for a sub-account or
                // without the storage permission.
                AccountShareModel.deleteAccountInfo(this.context, this.accountInfo, this.packageName);
            }
            // Only main, non-visitor accounts are added again, and only while the storage
            // permission is held; for a visitor, an existing row is deleted and not replaced.
            if (this.accountInfo != null && !this.accountInfo.isSubAccount() && !this.accountInfo.isVisitor() && PermissionHelper.hasPermission(this.context, PermissionHelper.STORAGE_PERMISSION)) {
                TaskExecutor.execute(new AddAccountTask(this.context, this.accountInfo, this.packageName));
            }
        } catch (Exception e) {
            LogUtils.warn("AccountShareModel", "transIdOrAddToDatabase error." + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
