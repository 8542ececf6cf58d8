/*
 * Turns the query answer's "data" object into an OrderQueryResult.
 */
package com.vivo.sdkplugin.payment.parser;

import android.content.Context;

import com.vivo.sdkplugin.payment.model.OrderQueryResult;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the answer to an order query into an OrderQueryResult.
 */
public final class OrderQueryParser extends DataParser {
    public OrderQueryParser(Context context) {
        super(context);
    }

    @Override
    protected ParsedEntity parse(JSONObject json) throws JSONException {
        JSONObject data = json.getJSONObject("data");
        OrderQueryResult result = new OrderQueryResult();
        // getString throws JSONException when "code" is missing, so an answer without it fails to
        // parse; "msg" and "remindPrice" fall back to "".
        result.setCode(data.getString("code"));
        result.setMessage(data.optString("msg"));
        result.setRemindPrice(data.optString("remindPrice"));
        return result;
    }
}
