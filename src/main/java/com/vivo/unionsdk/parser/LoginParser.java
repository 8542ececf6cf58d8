/*
 * Turns a login answer, already checked by DataParser, into a LoginInfo; fromClient decides
 * whether that is the whole object or its "data" member.
 */
package com.vivo.unionsdk.parser;

import android.content.Context;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a client's login data into a LoginInfo: the client's own JSON when fromClient, else the
 * "data" of the server's answer to a client login.
 */
public final class LoginParser extends DataParser {
    private final boolean fromClient;

    public LoginParser(Context context, String clientPkgName) {
        // The shorter constructor expects a server answer.
        this(context, clientPkgName, false);
    }

    public LoginParser(Context context, String clientPkgName, boolean fromClient) {
        super(context);
        this.fromClient = fromClient;
    }

    @Override
    protected ParsedEntity parse(JSONObject json) throws JSONException {
        // getJSONObject throws JSONException when "data" is missing or is not an object, and
        // RequestHelper reports that as PARSE_ERROR.
        return new LoginInfo(fromClient ? json : json.getJSONObject("data"));
    }
}
