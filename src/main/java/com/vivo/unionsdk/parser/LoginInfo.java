/*
 * Keeps the login JSON object as its data, so callers cast getData to read its fields.
 */
package com.vivo.unionsdk.parser;

import com.vivo.unionsdk.net.ParsedEntity;

import org.json.JSONObject;

/**
 * A client's login data; its data is the JSON object it was read from.
 */
public final class LoginInfo extends ParsedEntity {
    public LoginInfo(JSONObject data) {
        super(data);
    }
}
