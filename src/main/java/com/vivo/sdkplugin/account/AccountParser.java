/*
 * Turns an answer's "data" field into one AccountInfo or a list of them, wrapped in a
 * ParsedEntity. The caller casts that entity's data to the type it expects.
 */
package com.vivo.sdkplugin.account;

import android.content.Context;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parser of the account servers' answers: "data" is one account, or a list of them.
 */
public class AccountParser extends DataParser {
    public AccountParser(Context context) {
        super(context);
    }

    @Override
    protected ParsedEntity parse(JSONObject json) throws JSONException {
        // optJSONArray returns null when data is absent or is an object. getJSONObject then throws
        // JSONException if data is absent, and an empty array gives an empty list.
        JSONArray list = json.optJSONArray("data");
        if (list == null) {
            return new ParsedEntity(new AccountInfo(json.getJSONObject("data")));
        }
        ArrayList<AccountInfo> accounts = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            accounts.add(new AccountInfo(list.getJSONObject(i)));
        }
        return new ParsedEntity(accounts);
    }
}
