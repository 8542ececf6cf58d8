/*
 * Checks an answer's code before any subclass sees it, then passes the whole JSON object to parse,
 * so subclasses only ever read success answers.
 */
package com.vivo.unionsdk.net;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a server answer into a ParsedEntity. Every answer is a JSON object whose "code" is 0 on
 * success; any other code, with its "msg", becomes a DataParseException.
 */
public abstract class DataParser {
    protected final Context context;

    protected DataParser(Context context) {
        this.context = context;
    }

    public ParsedEntity parseData(String text) throws JSONException, DataParseException {
        JSONObject json = new JSONObject(text);
        // A missing code counts as 0, so an answer without one is treated as success.
        int code = json.optInt("code", 0);
        if (code != 0) {
            throw new DataParseException(code, json.optString("msg"));
        }
        return parse(json);
    }

    protected abstract ParsedEntity parse(JSONObject json) throws JSONException;
}
