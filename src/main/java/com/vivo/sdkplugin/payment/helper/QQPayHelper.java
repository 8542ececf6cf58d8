/*
 * Parser for the QQ channel's answer: it turns the answer's "data" object into a QQPayParams.
 */
package com.vivo.sdkplugin.payment.helper;

import android.content.Context;

import com.vivo.sdkplugin.payment.entity.QQPayParams;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's QQ Wallet params for the QQ channel.
 */
public final class QQPayHelper extends DataParser {
    public QQPayHelper(Context context) {
        super(context);
    }

    @Override
    protected ParsedEntity parse(JSONObject json) throws JSONException {
        // getJSONObject throws JSONException when "data" is missing or is not an object, so such
        // an answer fails to parse.
        return new QQPayParams(json.getJSONObject("data"));
    }
}
