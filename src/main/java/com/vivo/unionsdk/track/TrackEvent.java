/*
 * Turns a subclass's JSON into one row of the trackevent table. The subclass supplies the fields
 * through toJson, and onAddToDatabase adds the time and the type.
 */
package com.vivo.unionsdk.track;

import android.content.ContentValues;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tracking event. Its type decides where it is uploaded: 0 common, 1 account, 2 online pay.
 */
abstract class TrackEvent {
    private final int type;

    TrackEvent(int type) {
        this.type = type;
    }

    abstract JSONObject toJson() throws JSONException;

    /**
     * Fills the trackevent row and returns the event's JSON, or null when it cannot be made.
     */
    final String onAddToDatabase(ContentValues values) {
        try {
            // A single timestamp goes into both the JSON's "time" key and the event_systime
            // column, so the two always agree.
            long time = System.currentTimeMillis();
            // If the subclass's JSON already has a "time" key, this put overwrites it.
            String json = toJson().put("time", time).toString();
            values.put("event_value", json);
            values.put("event_systime", time);
            values.put("event_type", type);
            return json;
        } catch (JSONException e) {
            // toJson runs before any values.put, so on failure the row is left unfilled and the
            // caller gets null.
            return null;
        }
    }
}
