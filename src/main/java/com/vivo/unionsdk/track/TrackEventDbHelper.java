/*
 * Stores tracking events in one SQLite table, trackevent, holding each event's JSON text, time and
 * type behind a lazily created process-wide helper. TrackManager inserts rows with insertEvent,
 * reads a batch with queryEvents, and removes uploaded rows with deleteEvents, bounded by the time
 * window the batch covered; deleteOverdueEvents trims rows by age. A downgrade drops every user
 * table and recreates trackevent, so stored events are lost.
 */
package com.vivo.unionsdk.track;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.unionsdk.LogUtils;

import java.util.ArrayList;

public final class TrackEventDbHelper extends SQLiteOpenHelper {
    private static TrackEventDbHelper instance;

    private TrackEventDbHelper(Context context) {
        // Schema version 1; opening a file whose stored version is higher goes through
        // onDowngrade.
        super(context, "trackevents.db", null, 1);
    }

    private static TrackEventDbHelper getInstance(Context context) {
        synchronized (TrackEventDbHelper.class) {
            if (instance == null) {
                instance = new TrackEventDbHelper(context);
            }
            return instance;
        }
    }

    static long insertEvent(Context context, ContentValues values) {
        // Returns the new row id, or -1 when the insert fails, which saveEvent checks for.
        return getInstance(context).getWritableDatabase().insert("trackevent", "", values);
    }

    // Sorts up to 500 events not newer than maxTime by type and returns the time of the last row read
    static long queryEvents(Context context, ArrayList accountEvents, ArrayList onlinePayEvents, ArrayList commonEvents, long maxTime) {
        SQLiteDatabase database = getInstance(context).getReadableDatabase();
        Cursor cursor = null;
        long curTime;
        try {
            // Newest first and capped at 500 rows, so with 700 eligible rows the 200 oldest wait
            // for a later run; rows dated after maxTime are not read.
            cursor = database.query("trackevent", null, "event_systime <= ? ", new String[]{String.valueOf(maxTime)}, null, null, "event_systime DESC ", "500");
            curTime = 0;
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int type = cursor.getInt(cursor.getColumnIndex("event_type"));
                    // Overwritten on each row; in descending order the last value is the oldest
                    // time in the batch, so rows at 300, 200 and 100 return 100, and no rows
                    // return 0.
                    curTime = cursor.getLong(cursor.getColumnIndex("event_systime"));
                    String value = cursor.getString(cursor.getColumnIndex("event_value"));
                    if (type == 1) {
                        accountEvents.add(value);
                    } else if (type == 2) {
                        onlinePayEvents.add(value);
                    } else if (type == 0) {
                        commonEvents.add(value);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return curTime;
    }

    static void deleteEvents(Context context, int type, long maxTime, long minTime) {
        // Both bounds are inclusive and the delete is limited to one type, so one group's success
        // leaves the other types' rows in the same window.
        int ret = getInstance(context).getWritableDatabase().delete("trackevent", "event_systime <= ? AND event_systime >= ? AND event_type = ? ", new String[]{String.valueOf(maxTime), String.valueOf(minTime), String.valueOf(type)});
        LogUtils.debug("TrackManager", "deleteEvents count = " + ret + ", eventType = " + type);
    }

    static void deleteOverdueEvents(Context context, long overdue) {
        // Rows older than now minus overdue are removed: now 10000 and overdue 3000 deletes rows
        // before 7000, and a cutoff of zero or less deletes nothing.
        long delTime = System.currentTimeMillis() - overdue;
        if (delTime <= 0) {
            return;
        }
        LogUtils.debug("TrackEventDbHelper", "deleteOverdueEvents, overdue = " + String.valueOf(overdue));
        LogUtils.debug("TrackManager", "deleteOverdueEvents count = " + getInstance(context).getWritableDatabase().delete("trackevent", "event_systime < ? ", new String[]{String.valueOf(delTime)}));
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        LogUtils.debug("TrackEventDbHelper", "onCreate--");
        // SQLite gives a LONG column numeric affinity, so the string time arguments in the queries
        // are compared as numbers.
        db.execSQL("CREATE TABLE IF NOT EXISTS trackevent (_id INTEGER PRIMARY KEY,event_value TEXT, event_systime LONG, event_type INTEGER );");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.beginTransaction();
        try {
            Cursor cursor = db.query("sqlite_master", new String[]{"name"}, "type=?", new String[]{"table"}, null, null, null);
            while (cursor != null) {
                try {
                    if (!cursor.moveToNext()) {
                        break;
                    }
                    String curTableName = cursor.getString(0);
                    // android_metadata is the table Android keeps for the database locale and is
                    // left in place.
                    if (!"android_metadata".equals(curTableName)) {
                        db.execSQL("DROP TABLE IF EXISTS " + curTableName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (cursor != null) {
                        cursor.close();
                    }
                    onCreate(db);
                    db.setTransactionSuccessful();
                    return;
                } catch (Throwable th) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    throw th;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            onCreate(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Used when listing the tables fails; only trackevent is dropped before it is
            // recreated.
            db.execSQL("DROP TABLE IF EXISTS trackevent");
            onCreate(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
