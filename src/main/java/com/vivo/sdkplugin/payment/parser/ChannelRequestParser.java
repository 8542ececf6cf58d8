/*
 * Parser for the channel-info answer: it wraps the answer's "data" object in a ChannelListResult.
 */
package com.vivo.sdkplugin.payment.parser;

import android.content.Context;

import com.vivo.sdkplugin.payment.model.ChannelListResult;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the channel info of an order into a ChannelListResult.
 */
public final class ChannelRequestParser extends DataParser {
    public ChannelRequestParser(Context context) {
        super(context);
    }

    @Override
    protected ParsedEntity parse(JSONObject json) throws JSONException {
        // getJSONObject throws JSONException when "data" is missing or is not an object.
        return new ChannelListResult(json.getJSONObject("data"));
    }
}
