/*
 * Keeps one helper on the file .vivo/account/accountinfo.db under external storage. The helper is
 * built the first time getInstance finds the storage usable, and it is given that full path rather
 * than a bare name. The same helper is returned whether or not writable was asked for. The flag
 * only decides whether a read-only mount is accepted.
 */
package com.vivo.sdkplugin.account.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;

/**
 * The "accountinfo" table on external storage that the apps on the device share, one row per
 * account and package it came from.
 */
final class SharedAccountDbHelper extends SQLiteOpenHelper {
    private static SharedAccountDbHelper instance;

    private SharedAccountDbHelper(Context context, String path) {
        super(context, path, null, 1);
    }

    /**
     * Null while external storage is not mounted, or mounted read-only and writable is asked
     * for.
     */
    static synchronized SharedAccountDbHelper getInstance(Context context, boolean writable) {
        String state = Environment.getExternalStorageState();
        // A mounted state passes either way. A read-only mount passes only when writable is false.
        // Any other state gives null.
        if (!Environment.MEDIA_MOUNTED.equals(state) && (writable || !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))) {
            return null;
        }
        if (instance == null) {
            File file = new File(Environment.getExternalStorageDirectory(), ".vivo/account/accountinfo.db");
            // Creates the missing folders, because the database file can only be opened once they
            // exist.
            file.getParentFile().mkdirs();
            instance = new SharedAccountDbHelper(context.getApplicationContext(), file.getPath());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no primary key, so nothing stops the same values from being stored in more
        // than one row.
        db.execSQL("CREATE TABLE accountinfo (name TEXT, vivoToken TEXT, uuid TEXT, visitor TEXT, id TEXT, openid TEXT, pwd TEXT, time TEXT, pacakgefrom TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
