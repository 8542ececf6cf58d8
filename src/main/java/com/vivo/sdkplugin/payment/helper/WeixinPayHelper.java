/*
 * Parser for the WeChat channel's answer: it turns the answer's "data" object into a
 * WeixinPayParams.
 */
package com.vivo.sdkplugin.payment.helper;

import android.content.Context;

import com.vivo.sdkplugin.payment.entity.WeixinPayParams;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's WeChat Pay params for the WeChat channel.
 */
public final class WeixinPayHelper extends DataParser {
    public WeixinPayHelper(Context context) {
        super(context);
    }

    @Override
    protected ParsedEntity parse(JSONObject json) throws JSONException {
        // getJSONObject throws JSONException when "data" is missing or is not an object, so such
        // an answer fails to parse.
        return new WeixinPayParams(json.getJSONObject("data"));
    }
}
