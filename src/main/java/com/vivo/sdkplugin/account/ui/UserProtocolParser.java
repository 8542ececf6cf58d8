/*
 * Turns the protocol answer into a ParsedEntity holding the string at data.url. A missing data
 * object or url makes getJSONObject or getString throw JSONException out of parse.
 */
package com.vivo.sdkplugin.account.ui;

import android.content.Context;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser of the protocol address answer: its data is the address of the page to show.
 */
final class UserProtocolParser extends DataParser {
    UserProtocolParser(UserProtocolPage page, Context context) {
        super(context);
    }

    @Override
    protected ParsedEntity parse(JSONObject json) throws JSONException {
        return new ParsedEntity(json.getJSONObject("data").getString("url"));
    }
}
