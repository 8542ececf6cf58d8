package com.vivo.sdkplugin.account;

import android.content.Context;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser of the token exchange's answer: its "data" is the account with the issued token.
 */
final class ExchangeErrorCallback extends DataParser {
    ExchangeErrorCallback(AccountManager manager, Context context) {
        super(context);
    }

    @Override
    protected ParsedEntity parse(JSONObject json) throws JSONException {
        return new ParsedEntity(new AccountInfo(json.getJSONObject("data")));
    }
}
