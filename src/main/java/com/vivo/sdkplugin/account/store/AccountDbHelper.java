/*
 * Stores accounts in one table of the app's account.db. Each row is keyed by the encoded openId
 * and holds the account's JSON, also encoded. Every write, delete and query is queued on
 * TaskExecutor, so calls take effect in the order they were made. A query therefore sees every
 * write queued before it. Query results reach the caller on the main thread.
 */
package com.vivo.sdkplugin.account.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountUtils;
import com.vivo.unionsdk.CursorUtils;
import com.vivo.unionsdk.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The app's own account table: one row per openId holding the whole record, both encoded. All
 * work runs on TaskExecutor, so it keeps the order of the calls.
 */
public final class AccountDbHelper extends SQLiteOpenHelper {
    private static AccountDbHelper instance;

    private AccountDbHelper(Context context) {
        super(context, "account.db", null, 1);
    }

    /**
     * Builds the single helper lazily, with the application context. It is synchronized so that
     * two first calls cannot build two helpers. It is called only from tasks running on
     * TaskExecutor.
     */
    private static synchronized SQLiteDatabase getDatabase(Context context) {
        if (instance == null) {
            instance = new AccountDbHelper(context.getApplicationContext());
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE account (openid TEXT PRIMARY KEY, info TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static void saveAccount(Context context, AccountInfo userInfo) {
        // Replace overwrites the row of an openId that is already stored, so the latest record
        // wins.
        write(context, userInfo, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Adds an account read from the shared table unless the openId is already stored here.
     */
    public static void importAccount(Context context, AccountInfo userInfo) {
        write(context, userInfo, SQLiteDatabase.CONFLICT_IGNORE);
    }

    private static void write(Context context, AccountInfo userInfo, int conflict) {
        // The values are encoded on the calling thread, and only the insert waits in the queue.
        ContentValues values = new ContentValues();
        values.put("openid", AccountUtils.encode(userInfo.getOpenId()));
        values.put("info", AccountUtils.encode(userInfo.toJson().toString()));
        TaskExecutor.execute(() -> getDatabase(context).insertWithOnConflict("account", null, values, conflict));
    }

    public static void deleteAccount(Context context, AccountInfo userInfo) {
        String[] args = {AccountUtils.encode(userInfo.getOpenId())};
        TaskExecutor.execute(() -> getDatabase(context).delete("account", "openid=?", args));
    }

    /**
     * selection names the encoded "openid" column; null selects every account.
     */
    public static void queryAccounts(Context context, String selection, String[] selectionArgs, DbQueryCallback callback) {
        TaskExecutor.execute(() -> {
            ArrayList<AccountInfo> accounts = new ArrayList<>();
            // The cursor is closed by try-with-resources, even after a bad row. A row whose info
            // fails to parse ends the loop: rows read before it are still delivered, later ones
            // are not.
            try (Cursor cursor = getDatabase(context).query("account", null, selection, selectionArgs, null, null, null)) {
                while (cursor.moveToNext()) {
                    accounts.add(new AccountInfo(new JSONObject(AccountUtils.decode(CursorUtils.getString(cursor, "info")))));
                }
            } catch (JSONException e) {
                LogUtils.warn("AccountDbHelper", "queryAccounts, bad row: " + e);
            }
            // Posted to the main looper so the callback can touch views. The callback always gets
            // a list, which may be empty, never null.
            new Handler(Looper.getMainLooper()).post(() -> callback.onQueryResult(accounts));
        });
    }
}
