/*
 * Parses the registration answer as an account and sets on it the password given at construction,
 * so each request needs its own parser.
 */
package com.vivo.sdkplugin.account.presenter;

import android.app.Activity;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountParser;
import com.vivo.unionsdk.net.ParsedEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser of the registration's answer: the new account, which gets the plain password it was
 * registered with, to log in with it.
 */
final class RegisterParser extends AccountParser {
    private final String password;

    RegisterParser(Activity activity, String password) {
        super(activity);
        this.password = password;
    }

    @Override
    protected ParsedEntity parse(JSONObject json) throws JSONException {
        // The common account parsing runs first, and the password is set on the data it returns.
        ParsedEntity entity = super.parse(json);
        ((AccountInfo) entity.getData()).setPassword(password);
        return entity;
    }
}
