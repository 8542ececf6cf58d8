/*
 * Runnable that copies every row of the shared accountinfo table into the app's own account store
 * and reports the last openid it read. The stored columns of each row are decoded with
 * AccountUtils.decode into a fresh AccountInfo, which AccountDbHelper.importAccount saves.
 * AccountShareModel.loadSdAccountInfo schedules it only after the storage permission check, and
 * the callback runs from this task after the cursor is closed.
 */
package com.vivo.sdkplugin.account.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountUtils;
import com.vivo.unionsdk.CursorUtils;
import com.vivo.unionsdk.LogUtils;

/**
 * 加载外置存储卡账号
 */
final class LoadSdAccountTask implements Runnable {
    final UserInfoCallback callback;
    final Context context;
    /**
     * Both selection fields are always null here, so the query reads every row of the table.
     */
    final String selection;
    final String[] selectionArgs;

    LoadSdAccountTask(Context context, UserInfoCallback callback) {
        this.context = context;
        this.selection = null;
        this.selectionArgs = null;
        this.callback = callback;
    }

    public final void run() {
        String lastOpenId = null;
        Cursor cursor = null;
        try {
            SharedAccountDbHelper dbHelper = SharedAccountDbHelper.getInstance(this.context, false);
            // SharedAccountDbHelper.getInstance is called with false here, unlike the writing
            // tasks, and only a readable database is requested.
            SQLiteDatabase readableDatabase = dbHelper != null ? dbHelper.getReadableDatabase() : null;
            if (readableDatabase != null) {
                cursor = readableDatabase.query("accountinfo", null, this.selection, this.selectionArgs, null, null, null);
            } else {
                LogUtils.warn("AccountShareModel", "asyncUserInfoSDToApp, db is null.");
            }
            LogUtils.debug("AccountShareModel", cursor != null ? "SDCard DB info count = " + cursor.getCount() : "SDCard DB info null cursor!");
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    AccountInfo accountInfo = new AccountInfo();
                    String name = CursorUtils.getString(cursor, "name");
                    if (!TextUtils.isEmpty(name)) {
                        accountInfo.setName(AccountUtils.decode(name));
                    }
                    String token = CursorUtils.getString(cursor, "vivoToken");
                    if (!TextUtils.isEmpty(token)) {
                        accountInfo.setVivoToken(AccountUtils.decode(token));
                    }
                    String uuid = CursorUtils.getString(cursor, "uuid");
                    if (!TextUtils.isEmpty(uuid)) {
                        accountInfo.setUuid(AccountUtils.decode(uuid));
                    }
                    // Unlike the other columns, visitor is decoded before the empty check; a
                    // decoded "1" marks a visitor, and any other non-empty value marks a regular
                    // account.
                    String visitor = AccountUtils.decode(CursorUtils.getString(cursor, "visitor"));
                    if (!TextUtils.isEmpty(visitor)) {
                        accountInfo.setVisitor("1".equals(visitor));
                    }
                    String id = CursorUtils.getString(cursor, "id");
                    if (!TextUtils.isEmpty(id)) {
                        accountInfo.setId(AccountUtils.decode(id));
                    }
                    String openId = CursorUtils.getString(cursor, "openid");
                    if (!TextUtils.isEmpty(openId)) {
                        accountInfo.setOpenId(AccountUtils.decode(openId));
                    }
                    // Rows written by AddAccountTask and MoveAccountTask hold a null pwd, so the
                    // password is set only for rows that carry one.
                    String pwd = CursorUtils.getString(cursor, "pwd");
                    if (!TextUtils.isEmpty(pwd)) {
                        accountInfo.setPassword(AccountUtils.decode(pwd));
                    }
                    String time = CursorUtils.getString(cursor, "time");
                    if (!TextUtils.isEmpty(time)) {
                        accountInfo.setLastLoginTime(AccountUtils.decode(time));
                    }
                    // Overwritten on each row, so after the loop it holds the openid of the last
                    // row reached, or null when the table was empty or that row had no openid.
                    lastOpenId = accountInfo.getOpenId();
                    AccountDbHelper.importAccount(this.context, accountInfo);
                }
            }
        } catch (Exception e) {
            LogUtils.warn("AccountShareModel", "asyncUserInfoSDToApp error." + e);
        } finally {
            // The cursor is closed even when decoding or importing throws; rows imported before
            // the exception stay imported.
            if (cursor != null) {
                cursor.close();
            }
        }
        // The callback runs even after an exception, receiving the openid of the last row reached,
        // or null.
        if (this.callback != null) {
            this.callback.onResult(lastOpenId);
        }
    }
}
