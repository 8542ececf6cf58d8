/*
 * Base parser that wraps whatever sits under "data" without reading it.
 */
package com.vivo.sdkplugin.payment.parser;

import android.content.Context;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedEntity;

import org.json.JSONObject;

/**
 * Parser of an answer that needs nothing read but its code; its data, if any, is kept as it
 * came.
 */
public class CommonResponseParser extends DataParser {
    public CommonResponseParser(Context context) {
        super(context);
    }

    @Override
    protected ParsedEntity parse(JSONObject json) {
        // opt gives null when "data" is absent, so the entity may carry null.
        return new ParsedEntity(json.opt("data"));
    }
}
