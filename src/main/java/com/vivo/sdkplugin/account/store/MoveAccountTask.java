/*
 * Runnable that refreshes the shared accountinfo rows of an existing account with its current
 * fields, finding them by encoded openid. It builds the same encoded ContentValues as
 * AddAccountTask but issues an update, so an account with no row yet gets nothing written.
 * AccountShareModel.saveAccountInfo schedules it for main accounts when the storage permission is
 * held.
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
 * 按openid更新账号
 */
final class MoveAccountTask implements Runnable {
    final AccountInfo accountInfo;
    final Context context;

    MoveAccountTask(Context context, AccountInfo accountInfo) {
        this.context = context;
        this.accountInfo = accountInfo;
    }

    public final void run() {
        try {
            SharedAccountDbHelper dbHelper = SharedAccountDbHelper.getInstance(this.context, true);
            SQLiteDatabase writableDatabase = dbHelper != null ? dbHelper.getWritableDatabase() : null;
            if (writableDatabase == null) {
                LogUtils.warn("AccountShareModel", "moveUserInfoToDatabase, db is null.");
                return;
            }
            // Empty fields are not put, so their columns keep what the row already holds: a row
            // whose name is "a" keeps "a" when the account's name is empty.
            ContentValues contentValues = new ContentValues();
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
            // openid is only the match key, so it is dropped from the values; pacakgefrom is
            // removed too, so the update never changes which package a row belongs to.
            contentValues.remove("openid");
            contentValues.remove("pacakgefrom");
            // Every row with this openid is updated, whichever package it belongs to, and the
            // affected row count is not checked.
            writableDatabase.update("accountinfo", contentValues, "openid=?", new String[]{AccountUtils.encode(this.accountInfo.getOpenId())});
        } catch (Exception e) {
            LogUtils.warn("AccountShareModel", "moveUserInfoToDatabase error." + e);
        }
    }
}
